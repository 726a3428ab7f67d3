package com.tellavia.util.pay.alipay;

/**
 * 支付宝支付回调：先给出订单号，再给出结果
 */
public interface AliPayListener {
	/** 订单号（商户订单号） */
	void orderId(String orderId);

	/** 支付成功 */
	void success();

	/** 支付失败或取消 */
	void fail();

	/** 结果未知（处理中） */
	void unknow();
}
