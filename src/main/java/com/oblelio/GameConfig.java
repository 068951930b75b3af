/*
 * Holds fixed build constants and a static table of string parameters. jyChannel is the only
 * mutable value, and GameUtil.setChannel overwrites it.
 */
package com.oblelio;

import java.util.HashMap;

public class GameConfig {
	public static final String gameEnName = "dszy";
	public static final String platformSDKType = "uc";
	public static final String ServerConfigURL = "http://game.example/api/app.php?p=";
	public static String jyChannel = "jyChannel";
	
	/**
	 * Double-brace initialization fills an anonymous HashMap subclass once, at class load.
	 */
	private static final HashMap<String, String> paramMap = new HashMap<String, String>() {
		{
			put("app_source",	"dszy_kkuu");
			
			put("supportPayType", "3");
			put("supportUpdateType", "2");
			put("supportSDKVersion", "2");
			
			put("isVoiceSupported",	"true");
		}
	};
	
	static public String getParam(String key){
		// Absent keys return null. GameUtil.getParam turns null into "".
		return paramMap.get(key);
	}
}
