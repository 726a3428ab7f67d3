package com.tellavia.util.pay.alipay;

import android.app.Activity;

/**
 * 支付宝支付。
 * 这里只有调用方用到的成员，让驾校页面能编译；下单和支付本身由 [payment] 补上。
 */
public class AliPay {
	private Activity activity;

	public AliPay(Activity activity) {
		this.activity = activity;
	}

	/**
	 * 支付
	 * @param subject 商品名称
	 * @param body 商品描述
	 * @param price 金额（元）
	 * @param listener 回调
	 */
	public void pay(String subject, String body, String price, AliPayListener listener) {
	}
}
