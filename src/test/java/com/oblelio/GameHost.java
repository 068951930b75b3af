package com.oblelio;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.oblelio.tjww.AppActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

/** Runs the game under Robolectric and reads what it hands to Lua. */
public class GameHost {
	public static AppActivity launch() {
		// setup() runs create, start and resume, so the game is fully up.
		return Robolectric.buildActivity(AppActivity.class).setup().get();
	}

	/** Idles the main looper, then lists the calls to Lua as name(value). */
	public static List<String> lua() {
		// Idle first, so calls that were posted to the main thread are logged before they are
		// read.
		shadowOf(Looper.getMainLooper()).idle();
		List<String> calls = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Lua")) {
			calls.add(item.msg);
		}
		return calls;
	}

	/** Idles the main looper until work from another thread makes the condition true. */
	public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
		// 500 rounds of a 10 ms sleep allow about 5 seconds before the test fails.
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			Thread.sleep(10);
		}
		fail("timed out");
	}
}
