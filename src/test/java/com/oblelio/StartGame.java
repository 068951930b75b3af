/*
 * Resolves the launcher activity from the package's launch intent and builds it through setup, so
 * the game starts as it would from the home screen. After idling, it prints the activity and the
 * class of the first service the app started. If no service was started, that lookup throws and
 * the run fails.
 */
package com.oblelio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the game as a launcher would, with Robolectric as the Android host (mvn test -Dtest=StartGame).
 */
@RunWith(RobolectricTestRunner.class)
public class StartGame {
	@Test
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("started " + activity + ", service " + shadowOf(app).getNextStartedService().getComponent().getClassName());
	}
}
