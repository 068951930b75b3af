/*
 * Tests the scheduled notices sent by MyService's receiver and by NotifyManager.doNotification.
 * The clock is moved by installing a default time zone whose offset puts local time at a chosen
 * minute, and the original zone is restored after each test. Registration age comes from
 * UserInfo.json, written with a CreateTime in seconds.
 */
package com.oblelio.notify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Looper;

import com.oblelio.jyoupay.R;
import com.oblelio.tjww.AppActivity;
import com.oblelio.tjww.MyService;

import java.io.File;
import java.io.FileWriter;
import java.util.Collections;
import java.util.Date;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class NotifyTest {
	private static final long DAY = 24 * 3600 * 1000L;
	private final TimeZone zone = TimeZone.getDefault();
	private final Application app = RuntimeEnvironment.getApplication();
	private final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

	@After
	public void restoreZone() {
		TimeZone.setDefault(zone);
	}

	/** Moves the local clock to hh:mm and half a minute, so that the test ends within that minute. */
	private static void at(int hour, int minute) {
		long now = new Date().getTime();
		// Adds 30 s to the target time of day, subtracts the current UTC time of day, and adds two
		// days so the sum stays positive before the modulo. Example: target 20:00 is 72,030,000
		// ms; at UTC 10:00 (36,000,000), (72,030,000 − 36,000,000 + 172,800,000) % 86,400,000 =
		// 36,030,000, i.e. +10 h 30 s.
		long offset = ((hour * 60 + minute) * 60000L + 30000 - now % DAY + 2 * DAY) % DAY;
		// Offsets above half a day are shifted down by a day to stay within ±12 h. For example +20
		// h becomes −4 h, which gives the same local time of day.
		TimeZone.setDefault(new SimpleTimeZone((int) (offset > DAY / 2 ? offset - DAY : offset), "test"));
	}

	private void registeredDaysAgo(int days) throws Exception {
		FileWriter writer = new FileWriter(new File(app.getFilesDir(), "UserInfo.json"));
		// Back-dates the creation time by whole days in ms, then stores it in seconds.
		writer.write("{\"CreateTime\":" + (new Date().getTime() - days * DAY) / 1000 + "}");
		writer.close();
	}

	private void notifyNow(Context context) {
		new NotifyManager(AppActivity.class, R.drawable.ic_launcher).doNotification(context);
	}

	@Test
	public void timeTickRestartsTheServiceAndPostsTheRegisterNotice() throws Exception {
		registeredDaysAgo(1);
		at(20, 0);
		ServiceController<MyService> service = Robolectric.buildService(MyService.class).create();
		// Creating the service registered its receiver, so this tick reaches it once the looper
		// idles.
		app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
		shadowOf(Looper.getMainLooper()).idle();

		// The tick also asks to start MyService, and one day after registration at 20:00 it posts
		// exactly one notice, 101.
		assertEquals(MyService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		Notification notice = shadowOf(notifications).getNotification(101);
		assertEquals("游戏提醒", shadowOf(notice).getContentTitle());
		assertEquals("昨天的伙伴还在等你，快回来领取次日登录奖励吧！", shadowOf(notice).getContentText());
		assertEquals(R.drawable.ic_launcher, notice.icon);
		Intent tap = shadowOf(notice.contentIntent).getSavedIntent();
		assertEquals(AppActivity.class.getName(), tap.getComponent().getClassName());
		assertEquals(1, shadowOf(notifications).size());

		service.destroy();
		// Destroying the service leaves no receiver for TIME_TICK.
		assertTrue(shadowOf(app).getReceiversForIntent(new Intent(Intent.ACTION_TIME_TICK)).isEmpty());
	}

	@Test
	public void onlyWhatIsDueIsPosted() throws Exception {
		at(12, 0);
		notifyNow(app);
		assertEquals(1, shadowOf(notifications).size());
		// At 12:00 the only notice posted is 201.
		assertEquals("午间体力已经回满，快来挑战吧！", shadowOf(shadowOf(notifications).getNotification(201)).getContentText());
		notifications.cancelAll();

		registeredDaysAgo(2);
		at(20, 0);
		notifyNow(app);
		registeredDaysAgo(3);
		at(20, 10);
		notifyNow(app);
		at(20, 0);
		notifyNow(new ContextWrapper(app) {
			@Override
			public AssetManager getAssets() {
				return Resources.getSystem().getAssets();
			}
		});
		// Nothing is posted for day two at 20:00 or day three at 20:10. Nothing is posted either
		// for a context whose asset manager is the system's.
		assertEquals(0, shadowOf(notifications).size());
		notifyNow(app);
		assertEquals(1, shadowOf(notifications).size());
		// The app's own context on day three at 20:00 posts notice 102.
		assertEquals("第三天登录礼包已经准备好了，快来领取吧！", shadowOf(shadowOf(notifications).getNotification(102)).getContentText());
	}

	@Test
	public void aRunningServiceIsNotStartedAgain() {
		ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
		running.service = new ComponentName(app, MyService.class);
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(running));
		new NoticeReceiver(AppActivity.class, MyService.class, R.drawable.ic_launcher).onReceive(app, new Intent(Intent.ACTION_TIME_TICK));
		// When ActivityManager lists MyService as running, a tick does not start it again.
		assertNull(shadowOf(app).getNextStartedService());
	}
}
