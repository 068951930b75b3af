/*
 * Builds a payment summary screen from the hosting activity's intent extras. It shows the "rmb"
 * amount and its yuanbao equivalent at ten per unit, plus the text from
 * PayManagement.miscInfo.getKefuInfo(). Its button hands the two URL extras on to YeepayActivity.
 */
package com.oblelio.jyoupay;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

@SuppressLint("NewApi")
public class YeepayCreditFragment extends Fragment {

	private TextView myPriceA;
	private TextView myPriceB;
	private TextView myPriceC;
	private Button myPayButton;
	private TextView kefuQQText;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View yeepayCreditLayout = inflater.inflate(
				R.layout.yeepay_credit_layout, container, false);

		Intent intent = getActivity().getIntent();
		String rmb = intent.getStringExtra("rmb");
		// These are final so the click listener below can capture them; they are read once, when
		// the view is created.
		final String myYeePayUrl = intent.getStringExtra("myYeePayUrl");
		final String myYeePaySuccessUrl = intent
				.getStringExtra("myYeePaySuccessUrl");

		myPriceA = yeepayCreditLayout
				.findViewById(R.id.titlePriceA);
		myPriceA.setText(rmb);
		myPriceB = yeepayCreditLayout
				.findViewById(R.id.titlePriceB);
		myPriceB.setText("元");
		myPriceC = yeepayCreditLayout
				.findViewById(R.id.titlePriceC);
		// The int cast truncates toward zero: "12.5" gives 125 and "0.05" gives 0. A missing or
		// non-numeric "rmb" extra makes parseFloat throw here, so no view is returned.
		int curYuanbao = (int) (10 * Float.parseFloat(rmb));
		myPriceC.setText("(" + rmb + "元=" + curYuanbao + "元宝)");

		myPayButton = yeepayCreditLayout
				.findViewById(R.id.recharge);

		myPayButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				// Only the two URLs go on to YeepayActivity; the amount is not passed.
				intent.putExtra("myYeePayUrl", myYeePayUrl);
				intent.putExtra("myYeePaySuccessUrl", myYeePaySuccessUrl);
				intent.setClass(getActivity(), YeepayActivity.class);
				startActivity(intent);
			}
		});

		kefuQQText = yeepayCreditLayout
				.findViewById(R.id.kefuQQText);
		kefuQQText.setText(PayManagement.miscInfo.getKefuInfo());

		return yeepayCreditLayout;
	}
}
