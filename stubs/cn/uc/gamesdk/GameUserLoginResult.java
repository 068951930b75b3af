/*
 * Stand-in for the channel game SDK (cn.uc.gamesdk), a sign-in and billing service that is not
 * part of this build: only the members that the game calls.
 */
package cn.uc.gamesdk;

/** The stand-in never calls the account hook, so it reads none of this. */
public class GameUserLoginResult {
	public void setLoginResult(int loginResult) {
	}

	public void setSid(String sid) {
	}
}
