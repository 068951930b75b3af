/*
 * Static entry point for game code: createManagement stores the game activity and misc info, which
 * every other call relies on. oblelioPay opens MainPaymentActivity with the order fields as intent
 * extras. The two alipay overloads skip that screen and call AlipayHelper straight away with
 * ALIPAY_TYPE on the UI thread. A shared progress dialog is opened with showProgressDialog and
 * closed with disProgressDialog.
 */
package com.oblelio.jyoupay;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;

import com.oblelio.GameMiscInfo;
import com.oblelio.alipay.AlipayHelper;

public class PayManagement {
	public static GameMiscInfo miscInfo = null;
	
	private static ProgressDialog dialog = null;
	
	public static Activity activityInstance = null;
	
	public static final int ALIPAY_TYPE = 2;
	public static final int OBLELIO_TYPE = 3;
	
	public static void createManagement(GameMiscInfo info, Activity activity){
		activityInstance = activity;
		miscInfo = info;
	}

	/**
	 * 在支付的时候显示页面提示框
	 */
	public static void showProgressDialog(Context context) {
		// Each call replaces the stored dialog, so disProgressDialog closes only the latest one.
		dialog = ProgressDialog.show(context, null, "页面加载中，请稍后..");
	}

	/**
	 * 支付结束后取消提示框
	 */
	public static void disProgressDialog() {
		// Needs a prior showProgressDialog, since dialog is null until then.
		dialog.dismiss();
	}
	
	/**
	 * 打开支付主界面，把支付参数传给它
	 */
	public static void oblelioPay(String subject, String body, String rmb,
			String notifyUrl, String outTradeNo, String partner,
			String sellerID, String myPrivateKey, String myYeePayUrl, String myYeePaySuccessUrl)
	{
		Intent intent = new Intent();
		// These key names must match the getStringExtra calls in AlipayFragment.
		intent.putExtra("subject", subject);
		intent.putExtra("body", body);
		intent.putExtra("rmb", rmb);
		intent.putExtra("notifyUrl", notifyUrl);
		intent.putExtra("outTradeNo", outTradeNo);
		intent.putExtra("partner", partner);
		intent.putExtra("sellerID", sellerID);
		intent.putExtra("myPrivateKey", myPrivateKey);
		intent.putExtra("myYeePayUrl", myYeePayUrl);
		intent.putExtra("myYeePaySuccessUrl", myYeePaySuccessUrl);

		// activityInstance must already be set by createManagement; it is the context that starts
		// the activity.
		intent.setClass(activityInstance, MainPaymentActivity.class);
		activityInstance.startActivity(intent);
	}
		
	/**
	 * 支付宝支付
	 */
	public static void alipay(final String subject, final String body, final String rmb,
			final String notifyUrl, final String outTradeNo, final String partner,
			final String sellerID, final String myPrivateKey)
	{
		// Without createManagement the request is silently dropped.
		if(activityInstance != null) {
			activityInstance.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					AlipayHelper util = new AlipayHelper(ALIPAY_TYPE);
					util.pay(subject, body, rmb, notifyUrl, outTradeNo, partner, sellerID, myPrivateKey);
				}
			});
		}
	}
	
	
	/**
	 * 支付宝支付(不传商品名称和描述)
	 */
	public static void alipay(final String rmb,
			final String notifyUrl, final String outTradeNo, final String partner,
			final String sellerID, final String myPrivateKey)
	{
		if(activityInstance != null) {
			activityInstance.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					AlipayHelper util = new AlipayHelper(ALIPAY_TYPE);
					util.pay(rmb, notifyUrl, outTradeNo, partner, sellerID, myPrivateKey);
				}
			});
		}
	}
}
