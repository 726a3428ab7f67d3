/*
 * pay makes an order number and hands it to the listener, then builds a quoted key=value order
 * string. The blocking PayTask call runs on a new thread. Its result's resultStatus is then mapped
 * to success, unknow or fail and delivered on the main thread through a Handler bound to the main
 * looper.
 */
package com.tellavia.util.pay.alipay;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;
import com.tellavia.util.Logger;
import com.tellavia.util.URLS;

/**
 * 支付宝支付：生成订单，在子线程调用支付宝SDK，在主线程回调支付结果
 */
public class AliPay {
	private Activity activity;
	/**
	 * Bound to the main looper whatever thread creates AliPay, so the result callbacks land on the
	 * UI thread.
	 */
	private Handler handler = new Handler(Looper.getMainLooper());

	public AliPay(Activity activity) {
		this.activity = activity;
	}

	/**
	 * @param subject 商品名称
	 * @param body 商品详情
	 * @param price 金额(元)
	 * @param listener 先回调订单号，再回调支付结果
	 */
	public void pay(String subject, String body, String price, final AliPayListener listener) {
		String outTradeNo = getOutTradeNo();
		// Called synchronously on the caller's thread, before payment begins.
		listener.orderId(outTradeNo);
		// 订单未签名：没有商户私钥
		final String orderInfo = getOrderInfo(outTradeNo, subject, body, price);
		new Thread() {
			@Override
			public void run() {
				String result = new PayTask(activity).pay(orderInfo);
				Logger.info("alipay====" + result);
				final String resultStatus = getResultStatus(result);
				handler.post(new Runnable() {
					@Override
					public void run() {
						if ("9000".equals(resultStatus)) {
							// 支付成功
							listener.success();
						} else if ("8000".equals(resultStatus)) {
							// 支付结果确认中
							listener.unknow();
						} else {
							// 支付失败、用户取消、网络出错
							listener.fail();
						}
					}
				});
			}
		}.start();
	}

	private String getOrderInfo(String outTradeNo, String subject, String body, String price) {
		return "out_trade_no=\"" + outTradeNo + "\"&subject=\"" + subject + "\"&body=\"" + body + "\"&total_fee=\"" + price
				+ "\"&notify_url=\"" + URLS.NOTIFY_URL + "\"";
	}

	/** 订单号：时间+5位随机数 */
	private String getOutTradeNo() {
		String time = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(new Date());
		// Five digits from 10000 to 99999 (nextInt of 123 gives 10123), appended to a 14-digit
		// timestamp, giving 19 characters.
		return time + (10000 + new Random().nextInt(90000));
	}

	/** 取出 resultStatus={...} 的值 */
	private static String getResultStatus(String result) {
		if (result != null) {
			// Example: "resultStatus={9000};memo={}" yields "9000". A null result or a missing
			// field yields "", which the handler maps to fail.
			for (String item : result.split(";")) {
				if (item.startsWith("resultStatus=")) {
					return item.substring("resultStatus=".length()).replace("{", "").replace("}", "");
				}
			}
		}
		return "";
	}
}
