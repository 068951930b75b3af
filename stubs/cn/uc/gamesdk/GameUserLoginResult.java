/*
 * Stand-in for the channel game SDK (cn.uc.gamesdk), a sign-in and billing service that is not
 * part of this build: only the members that the game calls.
 */
package cn.uc.gamesdk;

public class GameUserLoginResult {
	private int loginResult;
	private String sid;

	public void setLoginResult(int loginResult) {
		this.loginResult = loginResult;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}
}
