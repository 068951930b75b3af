/*
 * Robolectric tests of AppActivity's hooks for video, voice callbacks, restart, file logging and
 * memory info. Each test launches the game first. Lua calls are read through GameHost.lua(), which
 * returns every call logged so far.
 */
package com.oblelio.tjww;

import static com.oblelio.GameHost.lua;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.ViewGroup;

import com.oblelio.GameHost;
import com.oblelio.util.JyLog;
import com.oblelio.util.SystemUtil;
import com.oblelio.voice.utils.VoiceCallbackListener;
import com.oblelio.voice.utils.VoiceManagement;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
	private AppActivity activity;
	private ViewGroup decor;

	@Before
	public void launch() {
		activity = GameHost.launch();
		decor = (ViewGroup) activity.getWindow().getDecorView();
	}

	private VideoView playVideo(String name) {
		int before = decor.getChildCount();
		AppActivityManager.getInstance().getActivityPlayer().onPlayVideo(name);
		// Playing a video must add exactly one child to the decor view; that new child, at the old
		// count's index, is the VideoView.
		assertEquals(before + 1, decor.getChildCount());
		return (VideoView) decor.getChildAt(before);
	}

	@Test
	public void videoPlaysOverTheGameUntilItEndsOrIsTouched() throws Exception {
		final MediaPlayer[] player = new MediaPlayer[1];
		// The create listener captures the MediaPlayer the view makes. Media info of 3000 ms for
		// any source lets a 4 s idle reach completion.
		ShadowMediaPlayer.setCreateListener((created, shadow) -> player[0] = created);
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
		VideoView video = playVideo("video/missing.mp4");
		File file = File.createTempFile("logo", ".mp4");
		// The descriptor points at an empty temp file; its playback length comes from the media
		// info provider.
		video.setVideo(new AssetFileDescriptor(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY), 0, 0));
		// Surface creation is fired by hand through the fake holder's callbacks, which is when
		// VideoView builds and starts its player.
		for (SurfaceHolder.Callback callback : shadowOf(video).getFakeSurfaceHolder().getCallbacks()) {
			callback.surfaceCreated(video.getHolder());
		}
		assertTrue(player[0].isPlaying());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		// Completion removes the view from the decor and sends one onVideoFinish to Lua.
		assertEquals(-1, decor.indexOfChild(video));
		assertEquals(Arrays.asList("onVideoFinish()"), lua());

		video = playVideo("video/missing.mp4");
		long now = SystemClock.uptimeMillis();
		video.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
		// The finish comes on ACTION_UP. Since lua() is cumulative, two calls means one new
		// onVideoFinish.
		video.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 5, 0));
		assertEquals(-1, decor.indexOfChild(video));
		assertEquals(2, lua().size());
	}

	@Test
	public void voiceCallbacksReachLua() throws Exception {
		// The listener field is private with no getter, so reflection reads the one that launch
		// installed.
		Field field = VoiceManagement.class.getDeclaredField("voiceCallBackListener");
		field.setAccessible(true);
		VoiceCallbackListener voice = (VoiceCallbackListener) field.get(VoiceManagement.getInstance());
		voice.onBeginOfSpeech();
		voice.onEndOfSpeech();
		voice.onResult("你好");
		voice.onVolumeChanged(0.5f);
		voice.onError("20001");
		voice.onPlayVoiceFinish();
		voice.onRecordFinish();
		voice.setAccessToken("token");
		voice.onVoicePut("1");
		voice.onVoiceGet("0");
		voice.setLuaWritePath("/sdcard/game");
		// onRecordFinish also reaches Lua as onPlayVoiceFinish, so that name appears twice. The
		// float 0.5f prints as 0.5.
		assertEquals(Arrays.asList("onVoiceBeginOfSpeech()", "onVoiceEndOfSpeech()", "onVoiceResult(你好)",
				"onVoiceVolumeChanged(0.5)", "onVoiceError(20001)", "onPlayVoiceFinish()", "onPlayVoiceFinish()",
				"setAccessToken(token)", "onVoicePut(1)", "onVoiceGet(0)", "setLuaWritePath(/sdcard/game)"), lua());
	}

	@Test
	public void restartAndRebootStartTheLauncherOnTop() {
		// Drops the activities started during launch, so the next two started come from restart
		// and reboot.
		shadowOf(activity).clearNextStartedActivities();
		AppActivity.restartGame();
		AppActivity.rebootApp();
		shadowOf(Looper.getMainLooper()).idle();
		for (int i = 0; i < 2; i++) {
			Intent intent = shadowOf(activity).getNextStartedActivity();
			assertEquals(AppActivity.class.getName(), intent.getComponent().getClassName());
			// Both relaunch AppActivity with FLAG_ACTIVITY_CLEAR_TOP set.
			assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		}
	}

	@Test
	public void fileLogAndMemoryInfo() throws Exception {
		JyLog.writeLog("pay", "start");
		JyLog.writeLog("pay", "done");
		File log = new File(Environment.getExternalStorageDirectory(), "com.oblelio.tjww/"
				+ new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date()) + ".log");
		// Each entry is written as "\n" + tag + ":\t" + message into a file named after today's
		// date under com.oblelio.tjww on external storage.
		assertEquals("\npay:\tstart\npay:\tdone", new String(Files.readAllBytes(log.toPath()), "UTF-8"));

		assertTrue(SystemUtil.getMemInfo().startsWith("MemTotal:"));
		ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
		memory.availMem = 2097152;
		shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
		// availMem is given in bytes, and 2,097,152 / 1024 = 2048, so getAvailMem reports
		// kilobytes.
		assertEquals(2048, SystemUtil.getAvailMem());
	}
}
