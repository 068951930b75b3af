package com.oblelio;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The payment activities that are open, so that a finished payment can close them all.
 */
public class ActivityCollector {
	/**
	 * Static, so it lives as long as the process; an activity stays held here until it removes
	 * itself.
	 */
	private static List<Activity> activities = new ArrayList<Activity>();

	public static void addActivity(Activity activity) {
		activities.add(activity);
	}

	public static void removeActivity(Activity activity) {
		activities.remove(activity);
	}

	/**
	 * Skips activities that are already finishing, so each one is finished only once.
	 */
	public static void finishAll() {
		for (Activity activity : activities) {
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
	}
}
