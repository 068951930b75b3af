/*
 * Builds an Alipay mobile order string from its fields, signs it with SHA1withRSA using a Base64
 * PKCS#8 private key, and passes the signed string to PayTask on a new thread, since the pay call
 * blocks until it returns. The result comes back to the UI thread through runOnUiThread and is
 * shown as a toast. For the payment screen, the result also dismisses the progress dialog and
 * re-enables the Alipay button. On success it also finishes every collected payment activity.
 */
package com.oblelio.alipay;

import android.app.Activity;
import android.util.Base64;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.oblelio.ActivityCollector;
import com.oblelio.jyoupay.MainPaymentActivity;
import com.oblelio.jyoupay.PayManagement;
import com.oblelio.util.JyLog;

import java.net.URLEncoder;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * 支付宝手机支付：生成订单并用RSA签名，在子线程调用支付，结果回到主线程处理
 */
public class AlipayHelper {
	private static final String TAG = "oblelioTAG";
	/**
	 * A result counts as paid only if it contains this exact marker; any other status, or the
	 * empty string passed on a signing error, is a failure.
	 */
	private static final String PAID_STATUS = "resultStatus={9000}";

	private int type;

	/**
	 * @param type PayManagement.ALIPAY_TYPE, or PayManagement.OBLELIO_TYPE when the payment screen pays
	 */
	public AlipayHelper(int type) {
		this.type = type;
	}

	/**
	 * 不传商品名称和描述，按价格从PayProducts取
	 */
	public void pay(String rmb, String notifyUrl, String outTradeNo, String partner,
			String sellerID, String myPrivateKey) {
		PayProducts products = PayProducts.getInstance();
		// The price string alone picks the subject and body, so it must be a price that
		// PayProducts lists.
		PayProducts.Product product = products.getProducts()[products.getPosition(rmb)];
		pay(product.subject, product.body, rmb, notifyUrl, outTradeNo, partner, sellerID, myPrivateKey);
	}

	public void pay(String subject, String body, String rmb, String notifyUrl, String outTradeNo,
			String partner, String sellerID, String myPrivateKey) {
		final Activity activity = PayManagement.activityInstance;
		String orderInfo = "partner=\"" + partner + "\"&seller_id=\"" + sellerID
				+ "\"&out_trade_no=\"" + outTradeNo + "\"&subject=\"" + subject
				+ "\"&body=\"" + body + "\"&total_fee=\"" + rmb + "\"&notify_url=\"" + notifyUrl
				+ "\"&service=\"mobile.securitypay.pay\"&payment_type=\"1\""
				+ "&_input_charset=\"utf-8\"&it_b_pay=\"30m\"";
		final String payInfo;
		try {
			// Only the signature is URL-encoded, because Base64 output can hold +, / and =. The
			// signed content is orderInfo exactly as built, with the sign fields appended after
			// it.
			payInfo = orderInfo + "&sign=\"" + URLEncoder.encode(sign(orderInfo, myPrivateKey), "UTF-8")
					+ "\"&sign_type=\"RSA\"";
		} catch (Exception e) {
			JyLog.e(TAG, "sign failed", e);
			// A signing error is reported as a failed payment on the calling thread, and no pay
			// thread is started.
			onPayResult(activity, "");
			return;
		}

		new Thread(new Runnable() {
			@Override
			public void run() {
				final String result = new PayTask(activity).pay(payInfo, true);
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						onPayResult(activity, result);
					}
				});
			}
		}).start();
	}

	private static String sign(String content, String privateKey) throws Exception {
		PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.DEFAULT));
		Signature signature = Signature.getInstance("SHA1withRSA");
		signature.initSign(KeyFactory.getInstance("RSA").generatePrivate(keySpec));
		signature.update(content.getBytes("UTF-8"));
		return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
	}

	private void onPayResult(Activity activity, String result) {
		boolean paid = result.contains(PAID_STATUS);
		Toast.makeText(activity, paid ? "支付成功" : "支付失败", Toast.LENGTH_SHORT).show();
		// With ALIPAY_TYPE only the toast is shown; the dialog, button and activity list belong to
		// the payment screen's flow.
		if (type == PayManagement.OBLELIO_TYPE) {
			PayManagement.disProgressDialog();
			if (MainPaymentActivity.instance != null)
				MainPaymentActivity.instance.setAlipayButtonCanClick();
			if (paid) {
				ActivityCollector.finishAll();
			}
		}
	}
}
