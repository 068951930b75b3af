/*
 * Stand-in for the channel game SDK (cn.uc.gamesdk), a sign-in and billing service that is not
 * part of this build: only the members that the game calls.
 */
package cn.uc.gamesdk;

public interface IGameUserLogin {
	GameUserLoginResult process(String userName, String passWord);
}
