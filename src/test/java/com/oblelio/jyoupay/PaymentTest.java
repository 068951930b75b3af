/*
 * Robolectric tests of the payment flow. PayManagement.oblelioPay starts MainPaymentActivity,
 * whose tabs either pay through the PayTask double or open YeepayActivity's web page. The double
 * records the last order string and answers with the status set through setResultStatus. One RSA
 * key pair lets every test check the signature on the order the double received.
 */
package com.oblelio.jyoupay;

import static com.oblelio.GameHost.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.oblelio.GameHost;
import com.oblelio.GameMiscInfo;

import java.net.URLDecoder;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PaymentTest {
	private static final String YEEPAY_URL = "https://pay.example/yeepay?order=T1";
	private static final String YEEPAY_DONE = "https://pay.example/yeepay/done";
	private static KeyPair keys;
	private Activity game;

	@Before
	public void launch() throws Exception {
		// The pair is generated once and kept in a static field, shared by every test in the
		// class.
		if (keys == null) {
			KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
			generator.initialize(1024);
			keys = generator.generateKeyPair();
		}
		// Each test starts with a status other than the one AlipayHelper counts as paid, so
		// payments fail until a test sets the paid one.
		PayTask.setResultStatus("6001");
		GameMiscInfo.getInstance().setKefuInfo("客服QQ: 10001");
		game = GameHost.launch();
	}

	private MainPaymentActivity openPaymentScreen() {
		PayManagement.oblelioPay("100元宝", "获得100元宝", "6", "https://pay.example/notify", "T1", "2088001",
				"seller@example", privateKey(), YEEPAY_URL, YEEPAY_DONE);
		Intent intent = shadowOf(game).getNextStartedActivity();
		assertEquals(MainPaymentActivity.class.getName(), intent.getComponent().getClassName());
		// The screen is built from the intent that oblelioPay started, so it receives the same
		// extras.
		MainPaymentActivity screen = Robolectric.buildActivity(MainPaymentActivity.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return screen;
	}

	private static String privateKey() {
		return Base64.encodeToString(keys.getPrivate().getEncoded(), Base64.DEFAULT);
	}

	/** The order that Alipay got, after checking its RSA signature with the public key. */
	private static String signedOrder() throws Exception {
		String payInfo = PayTask.getLastOrderInfo();
		int at = payInfo.indexOf("&sign=\"");
		assertTrue(payInfo.endsWith("\"&sign_type=\"RSA\""));
		// The sign value sits between the 7 characters of &sign=" and the 17 of "&sign_type="RSA".
		// So substring(at + 7, length - 17) leaves the URL-encoded Base64 signature.
		String sign = URLDecoder.decode(payInfo.substring(at + 7, payInfo.length() - 17), "UTF-8");
		Signature verifier = Signature.getInstance("SHA1withRSA");
		verifier.initVerify(keys.getPublic());
		// The verified content is everything before &sign, the same string AlipayHelper signed.
		verifier.update(payInfo.substring(0, at).getBytes("UTF-8"));
		assertTrue(verifier.verify(Base64.decode(sign, Base64.DEFAULT)));
		return payInfo.substring(0, at);
	}

	private static View shownTab(Activity screen) {
		ViewGroup content = (ViewGroup) screen.findViewById(R.id.content);
		View shown = null;
		// The last visible child of content wins, and null comes back when none is visible.
		for (int i = 0; i < content.getChildCount(); i++) {
			if (content.getChildAt(i).getVisibility() == View.VISIBLE) {
				shown = content.getChildAt(i);
			}
		}
		return shown;
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	private static void click(Activity screen, int id) {
		screen.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void paymentScreenShowsThePriceAndSwitchesTabs() {
		MainPaymentActivity screen = openPaymentScreen();
		View tab = shownTab(screen);
		assertEquals("6", text(tab, R.id.titlePriceA));
		assertEquals("元", text(tab, R.id.titlePriceB));
		// For a price of 6, the expected bonus text shows ten times the price.
		assertEquals("(6元=60元宝)", text(tab, R.id.titlePriceC));
		assertEquals("客服QQ: 10001", text(tab, R.id.kefuQQText));
		assertEquals("支付宝支付", text(tab, R.id.recharge));

		click(screen, R.id.yeepaySave_layout);
		assertEquals("储蓄卡支付", text(shownTab(screen), R.id.recharge));
		// The selected tab's label turns white, while the other labels take a different colour;
		// both are compared as ARGB ints.
		assertEquals(0xffffffff, ((TextView) screen.findViewById(R.id.yeepaySave_text)).getCurrentTextColor());
		assertEquals(0xff82858b, ((TextView) screen.findViewById(R.id.alipay_text)).getCurrentTextColor());
		click(screen, R.id.yeepayCredit_layout);
		assertEquals("信用卡支付", text(shownTab(screen), R.id.recharge));
		assertEquals("(6元=60元宝)", text(shownTab(screen), R.id.titlePriceC));
		click(screen, R.id.alipay_layout);
		assertEquals("支付宝支付", text(shownTab(screen), R.id.recharge));

		click(screen, R.id.back);
		assertTrue(screen.isFinishing());
	}

	@Test
	public void alipayButtonPaysWithASignedOrder() throws Exception {
		final MainPaymentActivity screen = openPaymentScreen();
		final Button pay = (Button) shownTab(screen).findViewById(R.id.recharge);
		pay.performClick();
		// The button is disabled and a progress dialog is shown before the pay thread ends.
		// waitUntil idles the looper until the posted result closes the dialog.
		assertFalse(pay.isClickable());
		final ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		waitUntil(() -> !dialog.isShowing());
		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
		// After a failure the button is clickable again and the screen stays open.
		assertTrue(pay.isClickable());
		assertFalse(screen.isFinishing());
		// Only the leading order fields are checked, in the order AlipayHelper builds them.
		assertTrue(signedOrder().startsWith("partner=\"2088001\"&seller_id=\"seller@example\"&out_trade_no=\"T1\""
				+ "&subject=\"100元宝\"&body=\"获得100元宝\"&total_fee=\"6\"&notify_url=\"https://pay.example/notify\""));

		PayTask.setResultStatus("9000");
		pay.performClick();
		// With the paid status, ActivityCollector.finishAll closes the payment screen.
		waitUntil(() -> screen.isFinishing());
		assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void recreatedPaymentScreenKeepsOneAlipayTabThatItsResultReaches() {
		Intent intent = openPaymentScreen().getIntent();
		// recreate destroys and rebuilds the screen. content must still hold a single tab, and
		// setAlipayButtonCanClick must reach the new tab's button.
		MainPaymentActivity screen = Robolectric.buildActivity(MainPaymentActivity.class, intent).setup().recreate().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, ((ViewGroup) screen.findViewById(R.id.content)).getChildCount());
		Button pay = (Button) shownTab(screen).findViewById(R.id.recharge);
		pay.setClickable(false);
		screen.setAlipayButtonCanClick();
		assertTrue(pay.isClickable());
	}

	@Test
	public void alipayFromLuaSignsTheOrderWithOrWithoutAProductName() throws Exception {
		PayManagement.alipay("周基金", "特权", "28", "https://pay.example/notify", "T2", "2088001", "seller@example",
				privateKey());
		// Each Lua payment posts exactly one toast, so the toast count shows when that payment's
		// background thread has finished.
		waitUntil(() -> ShadowToast.shownToastCount() == 1);
		assertTrue(signedOrder().contains("&out_trade_no=\"T2\"&subject=\"周基金\"&body=\"特权\"&total_fee=\"28\""));

		// Without a subject and body, both come from the product listed for the price "10".
		PayManagement.alipay("10", "https://pay.example/notify", "T3", "2088001", "seller@example", privateKey());
		waitUntil(() -> ShadowToast.shownToastCount() == 2);
		assertTrue(signedOrder().contains("&out_trade_no=\"T3\"&subject=\"100元宝\"&body=\"获得100元宝，另赠5元宝\"&total_fee=\"10\""));
		// The status is still the failing one from setup, so this payment fails as well.
		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void yeepayTabsOpenThePayPageUntilItsSuccessUrl() {
		MainPaymentActivity screen = openPaymentScreen();
		Intent page = null;
		for (int tab : new int[] { R.id.yeepayCredit_layout, R.id.yeepaySave_layout }) {
			click(screen, tab);
			shownTab(screen).findViewById(R.id.recharge).performClick();
			// Both card tabs start YeepayActivity; the intent kept is the last one, from the save
			// tab.
			page = shadowOf(screen).getNextStartedActivity();
			assertEquals(YeepayActivity.class.getName(), page.getComponent().getClassName());
		}
		YeepayActivity yeepay = Robolectric.buildActivity(YeepayActivity.class, page).setup().get();
		WebView web = (WebView) yeepay.findViewById(R.id.webview);
		assertEquals(YEEPAY_URL, shadowOf(web).getLastLoadedUrl());

		// A page finish at any other URL leaves the page open.
		shadowOf(web).getWebViewClient().onPageFinished(web, "https://pay.example/yeepay/step2");
		assertFalse(yeepay.isFinishing());
		// A finish at the done URL with a query appended closes the page and the payment screen
		// behind it.
		shadowOf(web).getWebViewClient().onPageFinished(web, YEEPAY_DONE + "?result=1");
		assertTrue(yeepay.isFinishing());
		assertTrue(screen.isFinishing());

		// A second page built from the same intent closes through its back button.
		YeepayActivity again = Robolectric.buildActivity(YeepayActivity.class, page).setup().get();
		click(again, R.id.back);
		assertTrue(again.isFinishing());
	}
}
