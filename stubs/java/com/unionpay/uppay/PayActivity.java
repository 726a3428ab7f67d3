/*
 * Stand-in for the UnionPay payment screen (com.unionpay.uppay.PayActivity), which can't be had:
 * no payment is made; it closes at once with the result "pay_result" = payResult ("cancel").
 */
package com.unionpay.uppay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PayActivity extends Activity {
	/** the answer every payment gets: "cancel" (unpaid); a test may set "success" or "fail" */
	public static String payResult = "cancel";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent data = new Intent();
		data.putExtra("pay_result", payResult);
		setResult(RESULT_OK, data);
		finish();
	}
}
