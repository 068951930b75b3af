/*
 * Does the same work as YeepayCreditFragment but inflates yeepay_save_layout. It reads "rmb" and
 * the two URL extras from the activity's intent and shows the amount with its yuanbao equivalent
 * and the kefu text. Its button starts YeepayActivity with the URLs.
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
public class YeepaySaveFragment extends Fragment {

	private TextView myPriceA;
	private TextView myPriceB;
	private TextView myPriceC;
	private Button myPayButton;
	private TextView kefuQQText;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View yeepaySaveLayout = inflater.inflate(R.layout.yeepay_save_layout,
				container, false);

		Intent intent = getActivity().getIntent();
		String rmb = intent.getStringExtra("rmb");
		final String myYeePayUrl = intent.getStringExtra("myYeePayUrl");
		final String myYeePaySuccessUrl = intent
				.getStringExtra("myYeePaySuccessUrl");

		myPriceA = yeepaySaveLayout.findViewById(R.id.titlePriceA);
		myPriceA.setText(rmb);
		myPriceB = yeepaySaveLayout.findViewById(R.id.titlePriceB);
		myPriceB.setText("元");
		myPriceC = yeepaySaveLayout.findViewById(R.id.titlePriceC);
		// Ten yuanbao per unit, truncated: "3.99" gives 39. A null or non-numeric "rmb" throws
		// here.
		int curYuanbao = (int) (10 * Float.parseFloat(rmb));
		myPriceC.setText("(" + rmb + "元=" + curYuanbao + "元宝)");

		myPayButton = yeepaySaveLayout.findViewById(R.id.recharge);

		myPayButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				// The listener reuses the values captured at view creation, not the activity's
				// current intent.
				intent.putExtra("myYeePayUrl", myYeePayUrl);
				intent.putExtra("myYeePaySuccessUrl", myYeePaySuccessUrl);
				intent.setClass(getActivity(), YeepayActivity.class);
				startActivity(intent);
			}
		});

		kefuQQText = yeepaySaveLayout.findViewById(R.id.kefuQQText);
		kefuQQText.setText(PayManagement.miscInfo.getKefuInfo());

		return yeepaySaveLayout;
	}
}
