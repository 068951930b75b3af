/*
 * Hosts the payment screen with three tabs, Alipay and two YeePay forms, each backed by a fragment
 * placed in R.id.content. A tab click goes through onClick to setTabSelection, which resets every
 * label, hides every existing fragment and then highlights and shows, or first adds, the chosen
 * one in a single transaction. The activity registers with ActivityCollector and keeps a static
 * instance so other code can reach it, for example to re-enable the Alipay button.
 */
package com.oblelio.jyoupay;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.oblelio.ActivityCollector;

/**
 * 支付主活动,包含支付宝和易宝支付
 */
@SuppressLint("NewApi")
public class MainPaymentActivity extends FragmentActivity implements
		View.OnClickListener
{
	/**
	 * Set in onCreate and cleared in onDestroy only when it still points at this activity, so a
	 * newer instance created first keeps its reference.
	 */
	public static MainPaymentActivity instance = null;
	public static final float[] BT_SELECTED =
	{
	2, 0, 0, 0, 2, 0, 2, 0, 0, 2, 0, 0, 2, 0, 2, 0, 0, 0, 1, 0 };

	public static final float[] BT_NOT_SELECTED =
	{
	1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0 };

	private View alipayLayout;
	private View yeepaySaveLayout;
	private View yeepayCreditLayout;

	private TextView alipayText;
	private TextView yeepaySaveText;
	private TextView yeepayCreditText;

	private AlipayFragment alipayFragment;
	private YeepaySaveFragment yeepaySaveFragment;
	private YeepayCreditFragment yeepayCreditFragment;

	private Button back;

	private FragmentManager fragmentManager;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		instance = this;
		// Registering here lets the ActivityCollector.finishAll call that YeepayActivity makes on
		// the success page reach this screen too.
		ActivityCollector.addActivity(this);
		// The custom title must be requested before setContentView and its layout set after it, as
		// Android requires.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_main);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.title_bar);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		back = findViewById(R.id.back);

		back.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});

		// layouts
		initViews();

		fragmentManager = getSupportFragmentManager();
		// Fragments that the FragmentManager restores after re-creation are found here by tag, so
		// setTabSelection shows them instead of adding duplicates.
		alipayFragment = (AlipayFragment) fragmentManager.findFragmentByTag("alipay");
		yeepaySaveFragment = (YeepaySaveFragment) fragmentManager.findFragmentByTag("yeepaySave");
		yeepayCreditFragment = (YeepayCreditFragment) fragmentManager.findFragmentByTag("yeepayCredit");
		setTabSelection(0);
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		if (instance == this)
			instance = null;
		ActivityCollector.removeActivity(this);
	}

	private void initViews()
	{
		alipayLayout = findViewById(R.id.alipay_layout);
		yeepaySaveLayout = findViewById(R.id.yeepaySave_layout);
		yeepayCreditLayout = findViewById(R.id.yeepayCredit_layout);
		alipayText = findViewById(R.id.alipay_text);
		yeepaySaveText = findViewById(R.id.yeepaySave_text);
		yeepayCreditText = findViewById(R.id.yeepayCredit_text);

		alipayLayout.setOnClickListener(this);
		yeepaySaveLayout.setOnClickListener(this);
		yeepayCreditLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		// Each tab container maps to the index setTabSelection expects.
		switch (v.getId())
		{
		case R.id.alipay_layout:
			setTabSelection(0);
			break;
		case R.id.yeepaySave_layout:
			setTabSelection(1);
			break;
		case R.id.yeepayCredit_layout:
			setTabSelection(2);
			break;

		default:
			break;
		}
	}

	/**
	 * Index 0, 1 or 2; any other value leaves every fragment hidden and every label unselected,
	 * but the transaction is still committed.
	 */
	private void setTabSelection(int index)
	{
		clearSelection();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		hideFragments(transaction);
		switch (index)
		{
		case 0:
			alipayText.setBackgroundResource(R.drawable.list_tv_bg);
			alipayText.setTextColor(Color.WHITE);
			if (alipayFragment == null)
			{
				alipayFragment = new AlipayFragment();
				// This tag must match the one looked up in onCreate.
				transaction.add(R.id.content, alipayFragment, "alipay");
			}
			else
			{
				transaction.show(alipayFragment);
			}
			break;
		case 1:
			yeepaySaveText.setBackgroundResource(R.drawable.list_tv_bg);
			yeepaySaveText.setTextColor(Color.WHITE);
			if (yeepaySaveFragment == null)
			{
				yeepaySaveFragment = new YeepaySaveFragment();
				transaction.add(R.id.content, yeepaySaveFragment, "yeepaySave");
			}
			else
			{
				transaction.show(yeepaySaveFragment);
			}
			break;
		case 2:
			yeepayCreditText.setBackgroundResource(R.drawable.list_tv_bg);
			yeepayCreditText.setTextColor(Color.WHITE);
			if (yeepayCreditFragment == null)
			{
				yeepayCreditFragment = new YeepayCreditFragment();
				transaction.add(R.id.content, yeepayCreditFragment, "yeepayCredit");
			}
			else
			{
				transaction.show(yeepayCreditFragment);
			}
			break;

		default:
			break;
		}

		// The hides and the single show or add all take effect in this one commit.
		transaction.commit();
	}

	private void clearSelection()
	{
		alipayText.setBackgroundResource(R.drawable.list_tv_white_bg);
		alipayText.setTextColor(Color.parseColor("#82858b"));
		yeepaySaveText.setBackgroundResource(R.drawable.list_tv_white_bg);
		yeepaySaveText.setTextColor(Color.parseColor("#82858b"));
		yeepayCreditText.setBackgroundResource(R.drawable.list_tv_white_bg);
		yeepayCreditText.setTextColor(Color.parseColor("#82858b"));
	}

	private void hideFragments(FragmentTransaction transaction)
	{
		if (alipayFragment != null)
		{
			transaction.hide(alipayFragment);
		}
		if (yeepaySaveFragment != null)
		{
			transaction.hide(yeepaySaveFragment);
		}
		if (yeepayCreditFragment != null)
		{
			transaction.hide(yeepayCreditFragment);
		}
	}
	
	// 重新启用支付宝支付按钮
	public void setAlipayButtonCanClick() {
		// alipayFragment is set by setTabSelection(0) in onCreate; its button exists only once the
		// fragment's view has been created.
		alipayFragment.setButtonCanClick();
	}
}
