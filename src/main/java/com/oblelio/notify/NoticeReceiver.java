/*
 * Reacts to the per-minute time tick. On each tick it restarts the given service if it is not
 * running. On minutes divisible by ten it asks NotifyManager to post any notification due now.
 */
package com.oblelio.notify;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

public class NoticeReceiver extends BroadcastReceiver {

	private Class<?> appActivityClass;
	private Class<?> appService;
	private int appIcon;

	public NoticeReceiver(Class<?> activityClass, Class<?> service, int icon) {
		appActivityClass = activityClass;
		appService = service;
		appIcon = icon;
	}
	@Override
	public void onReceive(Context context, Intent intent) {
		checkNoticeService(context, intent);
	}

	public void checkNoticeService(Context context, Intent intent) {

		// Every other broadcast action is ignored.
		if (intent.getAction().equals("android.intent.action.TIME_TICK")) {
			// check if notice is started, if not, restart the notice service
			checkStartService(context);
			// check which notice will be popup
			if (shouldCheckNotify()) {
				new NotifyManager(appActivityClass, appIcon).doNotification(context);
			}
		}
	}

	private boolean shouldCheckNotify() {
		Calendar can = Calendar.getInstance();
		int minute = can.get(Calendar.MINUTE);
		// True at minutes 0, 10, 20 and so on. Because NotifyManager matches "hhmm" exactly, this
		// path normally only fires entries whose minute is a multiple of ten.
		return minute % 10 == 0;
	}

	// check if notice is started, if not, restart the notice service
	private void checkStartService(Context context) {
		boolean isServiceRunning = false;
		String appServiceName = appService.getName();
		ActivityManager manager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		// The loop compares the class name of each running service with appService; if none
		// matches, the service is started.
		for (ActivityManager.RunningServiceInfo service : manager
				.getRunningServices(Integer.MAX_VALUE)) {
			if (appServiceName.equals(service.service.getClassName())) {
				isServiceRunning = true;
				break;
			}
		}
		if (!isServiceRunning) {
			Intent i = new Intent(context, appService);
			context.startService(i);
		}
	}

}
