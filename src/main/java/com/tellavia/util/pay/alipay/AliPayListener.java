package com.tellavia.util.pay.alipay;

/**
 * 支付宝支付回调(均在主线程)
 */
public interface AliPayListener {
	/** 生成订单号后、支付前回调 */
	void orderId(String orderId);

	/** 支付成功 */
	void success();

	/** 支付失败或取消 */
	void fail();

	/** 支付结果确认中 */
	void unknow();
}
