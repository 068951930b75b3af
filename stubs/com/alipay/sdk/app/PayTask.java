/*
 * Stand-in for Alipay's PayTask, a billing service that is not part of this build. It answers in
 * Alipay's result form, unpaid (resultStatus 6001, cancelled by the player); only a test's own
 * call sets another answer.
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
	private static volatile String resultStatus = "6001";
	private static volatile String lastOrderInfo;

	private final Activity activity;

	public PayTask(Activity activity) {
		this.activity = activity;
	}

	/** Blocks until the pay page is done, so it is called off the main thread. */
	public String pay(String orderInfo, boolean isShowPayLoading) {
		// Returns at once without a pay page, unlike Alipay's.
		lastOrderInfo = orderInfo;
		return "resultStatus={" + resultStatus + "};memo={};result={}";
	}

	public static void setResultStatus(String status) {
		resultStatus = status;
	}

	public static String getLastOrderInfo() {
		return lastOrderInfo;
	}
}
