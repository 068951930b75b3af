/*
 * Robolectric tests of the GameUtil Lua bridge against the SDK double. Each test resets the init
 * and login flags, scripts the double's three answers, launches the game, then calls GameUtil and
 * reads the Lua calls as event#code#(data). lua() returns every call logged so far, not only new
 * ones, so later checks index past the earlier entries.
 */
package com.oblelio;

import static com.oblelio.GameHost.lua;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Looper;
import android.view.KeyEvent;

import cn.uc.gamesdk.UCGameSDK;
import cn.uc.gamesdk.info.PaymentInfo;

import com.oblelio.tjww.AppActivity;

import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class GameUtilTest {
	private static final String LUA = "javaCallLuaGlobalFun";
	private final UCGameSDK sdk = UCGameSDK.defaultSDK();
	private AppActivity activity;

	@Before
	public void launch() {
		GameUtil.isUcInit = false;
		GameUtil.isUcLogin = false;
		// These three scripted answers drive the double; tests change one of them just before a
		// call to steer that call's outcome.
		sdk.setAnswers(0, -703, -500);
		activity = GameHost.launch();
	}

	@Test
	public void initTellsLua() {
		GameUtil.initSDK();
		assertEquals(Arrays.asList(LUA + "(init#0#())"), lua());
		assertTrue(GameUtil.isUcInit);
	}

	@Test
	public void loginShowsFloatButtonAndSendsSid() {
		GameUtil.doSdkLogin();
		assertEquals(Arrays.asList(LUA + "(login#0#(" + sdk.getSid() + "))"), lua());
		assertTrue(sdk.isFloatButtonShown());
	}

	@Test
	public void loginFailureIsReportedOnlyBeforeSuccessAndMinusTenInitsAgain() {
		sdk.setAnswers(-2, -703, -500);
		GameUtil.doSdkLogin();
		sdk.setAnswers(-600, -703, -500);
		GameUtil.doSdkLogin();
		// Two different non-zero login answers each produce a login#1 event.
		assertEquals(Arrays.asList(LUA + "(login#1#())", LUA + "(login#1#())"), lua());
		sdk.setAnswers(0, -703, -500);
		GameUtil.doSdkLogin();
		sdk.setAnswers(-2, -703, -500);
		GameUtil.doSdkLogin();
		sdk.setAnswers(-10, -703, -500);
		GameUtil.doSdkLogin();
		// subList(2, 4) skips the two failures logged above. After the success, the -2 answer adds
		// nothing to the log, while -10 adds an init#0 event.
		assertEquals(Arrays.asList(LUA + "(login#0#(" + sdk.getSid() + "))", LUA + "(init#0#())"),
				lua().subList(2, 4));
	}

	@Test
	public void logoutDropsFloatButtonAndLogsInAgain() throws Exception {
		GameUtil.initSDK();
		GameUtil.doSdkLogin();
		lua();
		String firstSid = sdk.getSid();
		sdk.logout();
		// runOneTask runs only the next posted task, so the float button must already be hidden
		// then. The new login appears only after the idle inside lua().
		shadowOf(Looper.getMainLooper()).runOneTask();
		assertFalse(sdk.isFloatButtonShown());
		assertNotEquals(firstSid, sdk.getSid());
		// The new login sits at index 2, because the init and the first login were already logged.
		assertEquals(LUA + "(login#0#(" + sdk.getSid() + "))", lua().get(2));
		assertTrue(sdk.isFloatButtonShown());
	}

	@Test
	public void payHandsTheOrderToTheSdkAndTellsLuaTheResult() {
		GameUtil.doSdkPay("6", "http://pay.example/cb", "role7", "勇士", "order42");
		PaymentInfo info = sdk.getPayment();
		// The amount string "6" arrives as the float 6. The order id fills both the custom info
		// and the CP transaction number.
		assertEquals(6f, info.getAmount(), 0);
		assertEquals("http://pay.example/cb", info.getNotifyUrl());
		assertEquals("role7", info.getRoleId());
		assertEquals("勇士", info.getRoleName());
		assertEquals("order42", info.getCustomInfo());
		assertEquals("order42", info.getTransactionNumCP());
		sdk.setAnswers(0, -703, 0);
		GameUtil.doSdkPay("6", "http://pay.example/cb", "role7", "勇士", "order43");
		// The third answer was changed to 0 before the second pay, and its event code changed from
		// 1 to 0 with it.
		assertEquals(Arrays.asList(LUA + "(pay#1#())", LUA + "(pay#0#())"), lua());
		try {
			// A non-numeric amount throws NumberFormatException out of doSdkPay. The check below
			// shows that the double's last payment is still order43, so nothing reached the SDK.
			GameUtil.doSdkPay("six", "http://pay.example/cb", "role7", "勇士", "order44");
			fail();
		} catch (NumberFormatException expected) {
		}
		lua();
		assertEquals("order43", sdk.getPayment().getCustomInfo());
	}

	@Test
	public void submitExtendDataSendsTheRole() throws Exception {
		GameUtil.ucSdkSubmitExtendData("role7", "勇士", "12", "3", "三区");
		JSONObject data = sdk.getExtendData("loginGameRole");
		// This compares exact JSON text, so the key order roleId, roleName, roleLevel, zoneId,
		// zoneName must hold as well.
		assertEquals("{\"roleId\":\"role7\",\"roleName\":\"勇士\",\"roleLevel\":\"12\",\"zoneId\":\"3\",\"zoneName\":\"三区\"}",
				data.toString());
	}

	@Test
	public void quitShowsTheEngineDialogBeforeInitAndTheSdkExitAfter() {
		// Before init, the back key shows the engine dialog with BaseGameUtil's texts; cancel
		// closes it and keeps the activity.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = latestDialog();
		assertEquals("提示", shadowOf(dialog).getTitle());
		assertEquals("确定要退出游戏吗？", shadowOf(dialog).getMessage());
		click(dialog, DialogInterface.BUTTON_NEGATIVE);
		assertFalse(dialog.isShowing());
		assertFalse(activity.isFinishing());

		AppActivity.arpgexit("离开", "真的要走吗", "走", "留");
		dialog = latestDialog();
		assertEquals("离开", shadowOf(dialog).getTitle());
		assertEquals("走", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText());
		click(dialog, DialogInterface.BUTTON_POSITIVE);
		assertTrue(activity.isFinishing());

		// After initSDK, neither exitGameConfirm nor arpgexit shows a dialog. Resetting first lets
		// the null check prove that.
		ShadowAlertDialog.reset();
		GameUtil.initSDK();
		lua();
		GameUtil.exitGameConfirm();
		AppActivity.arpgexit("离开", "真的要走吗", "走", "留");
		lua();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void valuesForLua() {
		assertEquals("dszy", GameUtil.getGameEnName());
		assertEquals("uc", GameUtil.getPlatformSDKType());
		assertSame(GameConfig.ServerConfigURL, GameUtil.getServerConfigURL());
		GameUtil.setChannel("kkuu");
		assertEquals("kkuu", GameUtil.getParam("setChannel"));
		assertEquals(Build.MODEL + "," + Build.VERSION.RELEASE, GameUtil.getParam("getPhoneInfo"));
		assertEquals(Build.MANUFACTURER, GameUtil.getParam("getFacNo"));
		// app_source joins game name and channel with an underscore: "dszy" + "_" + "kkuu". Any
		// unknown key gives "".
		assertEquals("dszy_kkuu", GameUtil.getParam("app_source"));
		assertEquals("", GameUtil.getParam("noSuchKey"));
	}

	/**
	 * Idles after the click so the dialog's handlers run before the caller asserts.
	 */
	private static void click(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Idles so a dialog posted to the main looper gets shown, then fails unless the newest dialog
	 * is showing.
	 */
	private AlertDialog latestDialog() {
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		return dialog;
	}
}
