/*
 * Connects the game to the UC game SDK. Public entry points move SDK work onto the UI thread to
 * initialise, log in, pay or quit. SDK callbacks report back by posting to the GL thread a call to
 * the Lua function javaCallLuaGlobalFun, with a message of the form "action#code#(payload)". Two
 * shared flags steer the flow: isUcInit is set by a successful init and chooses the quit path, and
 * isUcLogin is set by a successful login and blocks later failure reports. getParam serves a few
 * computed keys and sends every other key to GameConfig.
 */
package com.oblelio;

import android.util.Log;

import cn.uc.gamesdk.GameUserLoginResult;
import cn.uc.gamesdk.IGameUserLogin;
import cn.uc.gamesdk.UCCallbackListener;
import cn.uc.gamesdk.UCCallbackListenerNullException;
import cn.uc.gamesdk.UCFloatButtonCreateException;
import cn.uc.gamesdk.UCGameSDK;
import cn.uc.gamesdk.UCLogLevel;
import cn.uc.gamesdk.UCLoginFaceType;
import cn.uc.gamesdk.UCOrientation;
import cn.uc.gamesdk.info.FeatureSwitch;
import cn.uc.gamesdk.info.GameParamInfo;
import cn.uc.gamesdk.info.OrderInfo;
import cn.uc.gamesdk.info.PaymentInfo;

import com.oblelio.tjww.AppActivity;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONObject;

/**
 * exitTips, getPhoneInfo and getFacNo are used unqualified here and come from BaseGameUtil.
 */
public class GameUtil extends BaseGameUtil {
	private static final String TAG = "SDK";
	
	/**
	 * These codes go into the Lua messages, 0 for success and 1 for failure. PAYSUCCODE is also
	 * compared directly with the SDK's pay status code.
	 */
	private static final int LOGINSUCCODE = 0;
	private static final int LOGINFAILCODE = 1;
	private static final int PAYSUCCODE = 0;
	private static final int PAYFAILCODE = 1;
	
	/**
	 * cpId, gameId and serverId are copied into GameParamInfo when ucSdkInit runs, so a change
	 * made afterwards only affects a later re-init.
	 */
	public static int cpId = 0;
	public static int gameId = 578214;
	public static int serverId = 0;
	public static boolean debugMode = false;
	
	/**
	 * Set after a successful login and cleared on logout. loginFail checks it so that a late failure
	 * code does not report a failure to Lua after a success.
	 */
	static boolean isUcLogin = false;
	/**
	 * Set only when the init callback returns code 0, and never cleared here.
	 */
	static boolean isUcInit = false;
	
	public static void initSDK() {
		Log.d(TAG, "initSDK");

		// SDK calls are made on the Android UI thread, so the caller returns at once.
		AppActivity.s_oActivityInstance.runOnUiThread(new Runnable() {
			public void run() {
				GameUtil.ucSdkInit();
			}
		});

	}

	public static void doSdkLogin() {
		Log.d(TAG, "doSdkLogin");

		AppActivity.s_oActivityInstance.runOnUiThread(new Runnable() {
			public void run() {
				GameUtil.ucSdkLogin();
			}
		});
	}

	public static void doSdkQuit(String tipTemp, String contentTemp, String leftstrTemp, String rightstrTemp) {
		Log.d(TAG, "doSdkQuit");
		
		// Before init succeeds, the engine's own exit dialog is shown with the four given strings.
		// After it succeeds, those strings are ignored and the SDK exit flow runs instead.
		if (isUcInit) {
			AppActivity.s_oActivityInstance.runOnUiThread(new Runnable() {
				public void run() {
					GameUtil.ucSdkExit();
				}
			});
		} else {
			Cocos2dxActivity.arpgexit(tipTemp, contentTemp, leftstrTemp, rightstrTemp);
		}
	}

	public static void doSdkPay(String amount_, String callbackUrl, String roleId, String roleName, String orderID) {
		Log.d(TAG, "doSdkPay");
		// Parsing happens on the calling thread before anything is posted. "12.5" becomes 12.5f, a
		// non-numeric string throws NumberFormatException, and null throws NullPointerException.
		final float amount = Float.parseFloat(amount_);
		Log.d(TAG, "amount = " + amount);
		Log.d(TAG, "callbackUrl = " + callbackUrl);
		Log.d(TAG, "roleId = " + roleId);
		Log.d(TAG, "roleName = " + roleName);
		Log.d(TAG, "orderID = " + orderID);
		AppActivity.s_oActivityInstance.runOnUiThread(new Runnable() {
			public void run() {
				GameUtil.ucSdkPay(amount, callbackUrl, roleId, roleName,
						orderID);
			}
		});
	}
	
	
	
	private static void ucSdkInit() {
		try {
			// The logout listener is registered before initSDK. Code -10 re-runs init, -11 reopens
			// login, 0 clears isUcLogin, removes the float button and reopens login, and -2 calls
			// logout. A null-listener exception is ignored, and init continues.
			UCGameSDK.defaultSDK().setLogoutNotifyListener(
					new UCCallbackListener<String>() {
						public void callback(int statuscode, String msg) {
							if (statuscode == -10)
								ucSdkInit();
							if (statuscode == -11)
								ucSdkLogin();
							if (statuscode == 0) {
								isUcLogin = false;
								ucSdkDestroyFloatButton();
								ucSdkLogin();

							}
							if (statuscode == -2) {
								ucSdkLogout();
							}
						}
					});
		} catch (UCCallbackListenerNullException e1) {
		}		
		try {
			GameParamInfo gpi = new GameParamInfo();
			gpi.setCpId(cpId);
			gpi.setGameId(gameId);
			gpi.setServerId(serverId);
			gpi.setFeatureSwitch(new FeatureSwitch(true, false));
			UCGameSDK.defaultSDK().setOrientation(UCOrientation.LANDSCAPE);
			UCGameSDK.defaultSDK().setLoginUISwitch(UCLoginFaceType.USE_WIDGET);
			UCGameSDK.defaultSDK().initSDK(AppActivity.s_oActivityInstance,
					UCLogLevel.DEBUG, debugMode, gpi,
					new UCCallbackListener<String>() {
						public void callback(int code, String msg) {
							Log.e("SDK", "UCGameSDK初始化接口返回数据 " + "msg:" + msg + ",code:" + code
									+ ",debug:" + debugMode + "\n");
							// Only code 0 is acted on. It sets isUcInit and sends "init#0#()" to
							// Lua. Any other code is only logged, and Lua gets no init message.
							switch (code) {

							case 0:
								// 初始化成功可以执行登录操作
								isUcInit = true;
								AppActivity.s_oActivityInstance.runOnGLThread(new Runnable() {
						            public void run() {
						            	Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("javaCallLuaGlobalFun", "init#" + LOGINSUCCODE + "#()");
						            }
						        });
								break;
							}
						}
					});
		} catch (UCCallbackListenerNullException e1) {
			e1.printStackTrace();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	// 验证用户登陆数据示例
	private static String verifyGameUser(String username, String password) {
		String sid = "";

		if (username.equals(password)) {
			sid = "0c3b8357-2b24-4b2f-97d9-c14ff687bd6d113550";
		}

		return sid;
	}

	private static void ucSdkLogin() {
		try {
			// 游戏登陆是否使用带账号密码登陆界面
			boolean gameAccountEnable = false;
			// 游戏的SDK登陆界面显示的游戏名称
			String gameAccountTitle = "松鼠大战";

			UCCallbackListener<String> loginCallbackListener = new UCCallbackListener<String>() {
				public void callback(int code, String msg) {
					Log.e("SDK", "UCGameSdk登录接口返回数据:code=" + code + ",msg="
							+ msg);
					// On success the float button is created and then shown, each through its own
					// UI-thread post. Lua then gets "login#0#(sid)", and the sid is read when the
					// GL Runnable runs.
					if (code == 0) {
						ucSdkCreateFloatButton();
						ucSdkShowFloatButton();
						AppActivity.s_oActivityInstance.runOnGLThread(new Runnable() {
				            public void run() {		
				    			Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("javaCallLuaGlobalFun", "login#" + LOGINSUCCODE + "#(" + UCGameSDK.defaultSDK().getSid() + ")");
				            }
				        });
						// This flag is set after the success message is posted, so a later -2 or
						// -600 callback no longer reaches Lua as a failure.
						isUcLogin = true;
					}
					// Codes -2 and -600 both go through loginFail. Code -10 re-runs init instead
					// of reporting anything.
					if (code == -2) {
						loginFail();
					}
					if (code == -10)
						ucSdkInit();
					if (code == -600) {

						loginFail();
					}
				}
			};
			if (gameAccountEnable) {
				IGameUserLogin gameUserLoginHook = new IGameUserLogin() {
					// 接入方处理SDK返回的用户名密码数据示例
					public GameUserLoginResult process(String userName, String passWord) {
						String sid = "";

						GameUserLoginResult galr = new GameUserLoginResult();
						sid = verifyGameUser(userName, passWord);
						// The length check rejects both null and empty results. Rejection returns
						// -201 with an empty sid.
						if ((sid != null) && (sid != "")
								&& (sid.length() > 0)) {
							galr.setLoginResult(0);
							galr.setSid(sid);
						} else {
							galr.setLoginResult(-201);
							galr.setSid("");
						}
						return galr;
					}
				};
				UCGameSDK.defaultSDK().login(
						AppActivity.s_oActivityInstance,
						loginCallbackListener, gameUserLoginHook,
						gameAccountTitle);
			} else {
				UCGameSDK.defaultSDK().login(AppActivity.s_oActivityInstance, loginCallbackListener);
			}
		} catch (UCCallbackListenerNullException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Posts "login#1#()" only while isUcLogin is false, so a failure can't override a login
	 * already reported as successful.
	 */
	private static void loginFail() {
		if (!isUcLogin)
			AppActivity.s_oActivityInstance.runOnGLThread(new Runnable() {
	            public void run() {
	    			Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("javaCallLuaGlobalFun", "login#" + LOGINFAILCODE + "#()");
	            }
	        });
	}
	
	private static void ucSdkExit() {
		UCGameSDK.defaultSDK().exitSDK(AppActivity.s_oActivityInstance, new UCCallbackListener<String>() {

			public void callback(int statuscode, String data) {
				// Code -703 keeps the game running. Code -702 removes the float button and ends
				// the process with status 0. Other codes do nothing.
				if (statuscode == -703) {
					// 继续游戏，不退出
				} else if (statuscode == -702) {
					ucSdkDestroyFloatButton();
					System.exit(0);
				}
			}

		});
	}

	/**
	 * A null-listener exception from logout is swallowed. The logout listener registered at init
	 * receives the SDK's response.
	 */
	private static void ucSdkLogout() {

		try {
			UCGameSDK.defaultSDK().logout();
		} catch (UCCallbackListenerNullException e) {
			
		}
	}
	
	/**
	 * Creation is posted to the UI thread. The create callback only logs, and both exceptions are
	 * printed without telling Lua.
	 */
	private static void ucSdkCreateFloatButton() {

		AppActivity.s_oActivityInstance.runOnUiThread(new Runnable() {

			public void run() {
				try {
					UCGameSDK.defaultSDK().createFloatButton(
							AppActivity.s_oActivityInstance,
							new UCCallbackListener<String>() {

														public void callback(int statuscode, String data) {
															Log.d("SDK",
																	"statusCode == "
																			+ statuscode
																			+ "  data == "
																			+ data);
														}

													});
				} catch (UCCallbackListenerNullException e) {
					e.printStackTrace();
				} catch (UCFloatButtonCreateException e) {
					e.printStackTrace();
				}

			}

		});

	}
	
	private static void ucSdkShowFloatButton() {

		AppActivity.s_oActivityInstance.runOnUiThread(new Runnable() {

			public void run() {
				try {
					UCGameSDK.defaultSDK().showFloatButton(
							AppActivity.s_oActivityInstance, 100, 50, true);
				} catch (UCCallbackListenerNullException e) {
					e.printStackTrace();
				}

			}

		});

	}
	
	private static void ucSdkDestroyFloatButton() {

		AppActivity.s_oActivityInstance.runOnUiThread(new Runnable() {

			public void run() {
				UCGameSDK.defaultSDK().destoryFloatButton(
						AppActivity.s_oActivityInstance);
			}

		});

	}
	
	/**
	 * A status of 0 with a non-null order prints the order details and sends "pay#0#()". A status
	 * of -500 sends "pay#1#()". Every other status, and a success that carries a null order, sends
	 * nothing to Lua.
	 */
	private static UCCallbackListener<OrderInfo> payResultListener = new UCCallbackListener<OrderInfo>() {

		public void callback(int statusCode, OrderInfo orderInfo) {
			Log.e("SDK", "statusCode = " + statusCode);
			if (statusCode == PAYSUCCODE) {
				if (orderInfo != null) {
					String orderId = orderInfo.getOrderId();
					float orderAmount = orderInfo.getOrderAmount();
					int payWay = orderInfo.getPayWay();
					String payWayName = orderInfo.getPayWayName();

					// 获取支付成功的订单号
					System.out.print(orderId + "," + orderAmount + ","
							+ payWay + "," + payWayName);
					
					AppActivity.s_oActivityInstance.runOnGLThread(new Runnable() {
			            public void run() {
			            	Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("javaCallLuaGlobalFun", "pay#" + PAYSUCCODE + "#()");
			            }
			        });
				}
			}

			if (statusCode == -500) {
				AppActivity.s_oActivityInstance.runOnGLThread(new Runnable() {
		            public void run() {
		            	Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("javaCallLuaGlobalFun", "pay#" + PAYFAILCODE + "#()");
		            }
		        });
			}

		}
	};
	
	private static void ucSdkPay(	float amount, 
									String callbackUrl, 
									String roleId, 
									String roleName,
									String orderID) {
		Log.e("SDK", "ucSdkPay begin");
		
		// orderID is used both as the custom info and as the CP transaction number. The server id
		// is fixed at 0 rather than taken from the serverId field.
		PaymentInfo pInfo = new PaymentInfo();
		pInfo.setCustomInfo(orderID);
		pInfo.setServerId(0);
		pInfo.setRoleId(roleId);
		pInfo.setRoleName(roleName);
		pInfo.setNotifyUrl(callbackUrl);
		pInfo.setAmount(amount);
		pInfo.setTransactionNumCP(orderID);
		try {
			UCGameSDK.defaultSDK().pay(AppActivity.s_oActivityInstance, pInfo, payResultListener);
		} catch (UCCallbackListenerNullException e1) {
			Log.e("SDK", "ucSdkPay 异常处理");
		}
	}
	
	/**
	 * Runs on the calling thread. It packs the five strings into a JSON object and submits it
	 * under "loginGameRole". The success log runs only if nothing threw, and any exception is
	 * swallowed silently.
	 */
	public static void ucSdkSubmitExtendData(final String roleId,
			final String roleName, final String roleLevel,
			final String zoneId, final String zoneName) {
		Log.e("SDK", "roleId = " + roleId);
		Log.e("SDK", "roleName = " + roleName);
		Log.e("SDK", "roleLevel = " + roleLevel);
		Log.e("SDK", "zoneId = " + zoneId);
		Log.e("SDK", "zoneName = " + zoneName);

		try {
			JSONObject jsonExData = new JSONObject();
			jsonExData.put("roleId", roleId);// 玩家角色ID
			jsonExData.put("roleName", roleName);// 玩家角色名
			jsonExData.put("roleLevel", roleLevel);// 玩家角色等级
			jsonExData.put("zoneId", zoneId);// 游戏区ID
			jsonExData.put("zoneName", zoneName);// 游戏区名

			UCGameSDK.defaultSDK().submitExtendData("loginGameRole", jsonExData);
			Log.e("SDK", "提交游戏扩展数据功能调用成功");
		} catch (Exception e) {
		}
	}
	
	public static String getGameEnName() {
		return GameConfig.gameEnName;
	}
	
	public static String getPlatformSDKType() {
		return GameConfig.platformSDKType;
	}
	
	public static String getServerConfigURL() {
		return GameConfig.ServerConfigURL;
	}
	
	public static void setChannel(String channel) {
		GameConfig.jyChannel = channel;
	}
	
	/**
	 * Three keys are computed, and any other key is looked up in GameConfig. A null result becomes
	 * "", so callers never get null. For example, "setChannel" returns the current jyChannel, and
	 * an unknown key returns "".
	 */
	public static String getParam(String key) {
		String val;
		
		if ("getPhoneInfo".equals(key)) {
			val = getPhoneInfo();
		} else if ("getFacNo".equals(key)) {
			val = getFacNo();
		} else if ("setChannel".equals(key)) {
			val = GameConfig.jyChannel;
		} else {
			val = GameConfig.getParam(key);
		}
		
		if (val == null) {
			val = "";
		}
		
		return val;
	}
	
	/**
	 * The four exitTips entries map in order to tip, content, left and right. Once init has
	 * succeeded, doSdkQuit takes the SDK path and those strings are unused.
	 */
	public static void exitGameConfirm() {
		if (isUcInit) {
			doSdkQuit(exitTips[0], exitTips[1], exitTips[2], exitTips[3]);
		} else {
			BaseGameUtil.exitGameConfirm();
		}
	}
}
