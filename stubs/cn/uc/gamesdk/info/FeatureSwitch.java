/*
 * Stand-in for the channel game SDK (cn.uc.gamesdk), a sign-in and billing service that is not
 * part of this build: only the members that the game calls.
 */
package cn.uc.gamesdk.info;

public class FeatureSwitch {
	private final boolean payHistoryEnabled;
	private final boolean logoutEnabled;

	public FeatureSwitch(boolean payHistoryEnabled, boolean logoutEnabled) {
		this.payHistoryEnabled = payHistoryEnabled;
		this.logoutEnabled = logoutEnabled;
	}
}
