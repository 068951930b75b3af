/*
 * Loads a YeePay payment page, whose URL comes from the intent, into a WebView with JavaScript on,
 * and keeps every navigation inside it. The WebViewClient shows a progress dialog as each page
 * starts and closes it when the page finishes. Once a finished URL begins with the success URL
 * from the intent, it calls ActivityCollector.finishAll. The static instance serves as the context
 * for those dialogs and is cleared on destroy.
 */
package com.oblelio.jyoupay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.GeolocationPermissions;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.oblelio.ActivityCollector;

/**
 * WebView加载易宝支付的页面
 */
@SuppressLint("SetJavaScriptEnabled")
public class YeepayActivity extends Activity
{
	private Button back;

	private WebView myWebView;

	String myYeePaySuccessUrl;

	private String myYeePayUrl;

	private final static String TAG = "oblelioTAG";
	
	private ProgressDialog dialog = null;

	/**
	 * Used as the dialog context and checked before dismissing; onDestroy clears it only if it
	 * still points at this activity.
	 */
	private static YeepayActivity instance = null;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		instance = this;
		ActivityCollector.addActivity(this);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.pay_activity);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.title_bar);

		back = findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});

		myWebView = findViewById(R.id.webview);
		WebSettings webSettings = myWebView.getSettings();

		myWebView.setVerticalScrollBarEnabled(false);

		webSettings.setSupportZoom(false);
		webSettings.setSaveFormData(false);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setBuiltInZoomControls(false);
		webSettings.setAppCacheEnabled(true);

		// The app cache goes under the app's private "cache" directory.
		String appCacheDir = this.getApplicationContext()
				.getDir("cache", Context.MODE_PRIVATE).getPath();
		webSettings.setAppCachePath(appCacheDir);

		webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
		webSettings.setAllowFileAccess(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

		// Automatic image loading is turned on only from KitKat up.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
		{
			myWebView.getSettings().setLoadsImagesAutomatically(true);
		}
		else
		{
			myWebView.getSettings().setLoadsImagesAutomatically(false);
		}

		Intent intent = getIntent();
		myYeePayUrl = intent.getStringExtra("myYeePayUrl");
		myYeePaySuccessUrl = intent.getStringExtra("myYeePaySuccessUrl");
		loadUrl(myYeePayUrl);

		myWebView.setWebChromeClient(mChromeClient);
		myWebView.setWebViewClient(mWebViewClient);
	}
	
	@Override
	protected void onDestroy(){
		super.onDestroy();
		if (instance == this)
			instance = null;
		ActivityCollector.removeActivity(this);
	}

	private WebChromeClient mChromeClient = new WebChromeClient()
	{

		@Override
		public void onGeolocationPermissionsShowPrompt(String origin,
				GeolocationPermissions.Callback callback)
		{
			// Grants location access only to an origin that matches the payment URL's scheme, host
			// and port, and asks the WebView not to retain the decision.
			callback.invoke(origin, isSameOrigin(origin, myYeePayUrl), false);
			super.onGeolocationPermissionsShowPrompt(origin, callback);
		}

		@Override
		public void onProgressChanged(WebView view, int newProgress)
		{
		}

	};

	private WebViewClient mWebViewClient = new WebViewClient()
	{

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url)
		{
			// Loads every link in this same WebView; returning true tells it the load was handled
			// here.
			myWebView.loadUrl(url);
			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url)
		{
			super.onPageFinished(view, url);
			Log.e(TAG, "onPageFinished");
			if(dialog != null && instance != null) {
				dialog.dismiss();
			}
			// 到达支付成功页面后关闭所有支付界面
			if (url.startsWith(myYeePaySuccessUrl))
			{
				// This is a prefix match, so a success URL ending ".../ok" also matches
				// ".../ok?id=1"; the extra must be present, because startsWith throws on null.
				ActivityCollector.finishAll();
			}
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon)
		{
			super.onPageStarted(view, url, favicon);
			Log.e(TAG, "onPageStarted");
			// A new dialog is made only when none is showing, so redirects do not stack dialogs.
			if (dialog == null || (!dialog.isShowing())) {
				dialog = ProgressDialog.show(instance, null, "页面加载中，请稍后..");
				dialog.setCancelable(true);
			}
		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler,
				SslError error)
		{
			// Any certificate error cancels the load instead of proceeding.
			handler.cancel();
		}

	};

	/**
	 * Null inputs give false, and a's scheme and host must exist. Scheme and host compare without
	 * case, and an absent port is -1, so an explicit default port and no port do not match.
	 */
	private static boolean isSameOrigin(String a, String b)
	{
		if (a == null || b == null)
		{
			return false;
		}
		Uri x = Uri.parse(a);
		Uri y = Uri.parse(b);
		return x.getScheme() != null && x.getHost() != null
				&& x.getScheme().equalsIgnoreCase(y.getScheme())
				&& x.getHost().equalsIgnoreCase(y.getHost())
				&& x.getPort() == y.getPort();
	}

	public void loadUrl(String url)
	{
		// Does nothing until onCreate has found the WebView.
		if (myWebView != null)
		{
			myWebView.loadUrl(url);
			myWebView.reload();
		}
	}
}
