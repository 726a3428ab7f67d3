/*
 * Stand-in for the UnionPay payment SDK (com.unionpay.UPPayAssistEx), which can't be had:
 * starts the stand-in payment screen, which answers unpaid.
 */
package com.unionpay;

import android.app.Activity;
import android.content.Intent;

public class UPPayAssistEx {
	private static final int REQUEST_CODE = 10;

	/**
	 * Opens payActivity for a result; the result Intent carries the extra "pay_result"
	 * ("success", "fail" or "cancel").
	 * @param tn the trade number
	 * @param mode "00" live, "01" test
	 */
	public static void startPayByJAR(Activity activity, Class<?> payActivity, String spId, String sysProvider,
			String tn, String mode) {
		Intent intent = new Intent(activity, payActivity);
		intent.putExtra("tn", tn);
		intent.putExtra("mode", mode);
		activity.startActivityForResult(intent, REQUEST_CODE);
	}
}
