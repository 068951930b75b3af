/*
 * Eagerly created singleton holding one string, which stays null until setKefuInfo is called.
 */
package com.oblelio;

public class GameMiscInfo {
	private static GameMiscInfo theInstance = new GameMiscInfo();
	
	private String kefuInfo = null;
	
	public static GameMiscInfo getInstance() {
		return theInstance;
	}
	
	public String getKefuInfo() {
		return kefuInfo;
	}
	
	public void setKefuInfo(String info) {
		kefuInfo = info;
	}
}
