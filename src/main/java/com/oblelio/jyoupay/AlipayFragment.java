/*
 * Shows the Alipay tab of the payment screen: reads the order fields from the hosting activity's
 * intent, shows the price and its yuanbao value, and on a tap starts the payment through
 * AlipayHelper with OBLELIO_TYPE. The button stays disabled after a tap until setButtonCanClick is
 * called, which MainPaymentActivity.setAlipayButtonCanClick does.
 */
package com.oblelio.jyoupay;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.oblelio.alipay.AlipayHelper;

/**
 * 支付宝
 */
public class AlipayFragment extends Fragment
{
	private TextView myPriceA;
	private TextView myPriceB;
	private TextView myPriceC;

	private Button myPayButton;

	private TextView kefuQQText;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		View alipayLayout = inflater.inflate(R.layout.alipay_layout, container,
				false);

		// These extra keys match the ones PayManagement.oblelioPay puts; a missing extra comes
		// back null.
		Intent intent = getActivity().getIntent();
		final String subject = intent.getStringExtra("subject");
		final String body = intent.getStringExtra("body");
		final String rmb = intent.getStringExtra("rmb");
		final String notifyUrl = intent.getStringExtra("notifyUrl");
		final String outTradeNo = intent.getStringExtra("outTradeNo");
		final String partner = intent.getStringExtra("partner");
		final String sellerID = intent.getStringExtra("sellerID");
		final String myPrivateKey = intent.getStringExtra("myPrivateKey");

		myPriceA = alipayLayout.findViewById(R.id.titlePriceA);
		myPriceA.setText(rmb);

		myPriceB = alipayLayout.findViewById(R.id.titlePriceB);
		myPriceB.setText("元");

		myPriceC = alipayLayout.findViewById(R.id.titlePriceC);
		// Ten yuanbao per yuan, truncated: "28" gives 280 and "0.1" gives 1; a null or non-numeric
		// rmb makes parseFloat throw.
		int curYuanbao = (int) (Float.parseFloat(rmb) * 10);
		myPriceC.setText("(" + rmb + "元=" + curYuanbao + "元宝)");

		myPayButton = alipayLayout.findViewById(R.id.recharge);
		myPayButton.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// Blocks repeat taps; the progress dialog is closed separately through
				// PayManagement.disProgressDialog.
				myPayButton.setClickable(false);
				PayManagement.showProgressDialog(getActivity());
				if(getActivity() != null) {
					getActivity().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							AlipayHelper util = new AlipayHelper(PayManagement.OBLELIO_TYPE);
							util.pay(subject, body, rmb, notifyUrl, outTradeNo, partner, sellerID, myPrivateKey);
						}
					});
				}
			}			
		});

		kefuQQText = alipayLayout.findViewById(R.id.kefuQQText);
		// Needs PayManagement.createManagement to have run first, since miscInfo starts null.
		kefuQQText.setText(PayManagement.miscInfo.getKefuInfo());

		return alipayLayout;
	}
	
	public void setButtonCanClick() {
		myPayButton.setClickable(true);
	}
}
