/*
 * Stand-in for the Alipay SDK's payment call (com.alipay.sdk.app.PayTask), which can't be had:
 * no payment is made; every order is answered unpaid (resultStatus 6001, cancelled by the user).
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
	/** the status every payment gets: "6001" (cancelled, unpaid); a test may set "9000" (paid) or "8000" (in process) */
	public static String resultStatus = "6001";

	public PayTask(Activity activity) {
	}

	/**
	 * Pays the order; blocks, so it must be called off the main thread.
	 * @param orderInfo the order (key="value" pairs joined by &amp;)
	 * @return "resultStatus={...};memo={...};result={...}"
	 */
	public String pay(String orderInfo) {
		String status = resultStatus;
		String memo = "9000".equals(status) ? "" : "8000".equals(status) ? "正在处理中" : "用户取消";
		return "resultStatus={" + status + "};memo={" + memo + "};result={" + ("9000".equals(status) ? orderInfo : "") + "}";
	}
}
