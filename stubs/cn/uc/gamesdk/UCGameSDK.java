/*
 * Stand-in for the channel game SDK (cn.uc.gamesdk), a sign-in and billing service that is not
 * part of this build: only the members that the game calls.
 */
package cn.uc.gamesdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.uc.gamesdk.info.GameParamInfo;
import cn.uc.gamesdk.info.OrderInfo;
import cn.uc.gamesdk.info.PaymentInfo;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

/**
 * Answers through the listener it is given, on the main thread, as the service would: init
 * succeeds, login succeeds with a new session id, exit keeps the game (-703) and pay comes back
 * unpaid (-500, the player left the pay page). Only a test's own call changes those answers.
 */
public class UCGameSDK {
	private static final UCGameSDK sdk = new UCGameSDK();

	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private final Map<String, JSONObject> extendData = new HashMap<String, JSONObject>();
	private UCCallbackListener<String> logoutListener;
	private String sid;
	private boolean floatButtonCreated;
	private boolean floatButtonShown;
	private PaymentInfo payment;
	private int loginAnswer = 0;
	private int exitAnswer = -703;
	private int payAnswer = -500;

	public static UCGameSDK defaultSDK() {
		return sdk;
	}

	public void setLogoutNotifyListener(UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
		checkListener(listener);
		logoutListener = listener;
	}

	public void setOrientation(UCOrientation orientation) {
	}

	public void setLoginUISwitch(UCLoginFaceType faceType) {
	}

	public void initSDK(Context context, UCLogLevel logLevel, boolean debugMode, GameParamInfo info,
			UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
		checkListener(listener);
		answer(listener, 0, "init");
	}

	public void login(Activity activity, UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
		checkListener(listener);
		// Shows no login page, unlike UC's; a new sid is made only when the set answer is 0.
		if (loginAnswer == 0) {
			sid = UUID.randomUUID().toString();
		}
		answer(listener, loginAnswer, "login");
	}

	public void login(Activity activity, UCCallbackListener<String> listener, IGameUserLogin gameUserLogin,
			String gameAccountTitle) throws UCCallbackListenerNullException {
		login(activity, listener);
	}

	public String getSid() {
		return sid;
	}

	/** Ends the session; the logout listener hears 0, or -11 when nobody was logged in. */
	public void logout() throws UCCallbackListenerNullException {
		checkListener(logoutListener);
		int code = sid == null ? -11 : 0;
		sid = null;
		answer(logoutListener, code, "logout");
	}

	public void createFloatButton(Activity activity, UCCallbackListener<String> listener)
			throws UCCallbackListenerNullException, UCFloatButtonCreateException {
		checkListener(listener);
		if (activity == null) {
			throw new UCFloatButtonCreateException();
		}
		floatButtonCreated = true;
	}

	public void showFloatButton(Activity activity, int x, int y, boolean visible) throws UCCallbackListenerNullException {
		// Only records the state; no button is drawn, unlike UC's.
		floatButtonShown = floatButtonCreated && visible;
	}

	public void destoryFloatButton(Activity activity) {
		floatButtonCreated = false;
		floatButtonShown = false;
	}

	public boolean isFloatButtonShown() {
		return floatButtonShown;
	}

	public void exitSDK(Activity activity, UCCallbackListener<String> listener) {
		// Shows no exit dialog, unlike UC's.
		answer(listener, exitAnswer, "exit");
	}

	public void pay(Context context, PaymentInfo info, UCCallbackListener<OrderInfo> listener)
			throws UCCallbackListenerNullException {
		checkListener(listener);
		payment = info;
		OrderInfo order = null;
		if (payAnswer == 0) {
			order = new OrderInfo(UUID.randomUUID().toString(), info.getAmount());
		}
		answer(listener, payAnswer, order);
	}

	public PaymentInfo getPayment() {
		return payment;
	}

	public void submitExtendData(String type, JSONObject data) {
		extendData.put(type, data);
	}

	public JSONObject getExtendData(String type) {
		return extendData.get(type);
	}

	public void setAnswers(int login, int exit, int pay) {
		loginAnswer = login;
		exitAnswer = exit;
		payAnswer = pay;
	}

	private static void checkListener(Object listener) throws UCCallbackListenerNullException {
		if (listener == null) {
			throw new UCCallbackListenerNullException();
		}
	}

	private <T> void answer(final UCCallbackListener<T> listener, final int code, final T data) {
		mainHandler.post(new Runnable() {
			public void run() {
				listener.callback(code, data);
			}
		});
	}
}
