/*
 * Shows an order summary built from intent extras and runs the payment by one of two paths, chosen
 * by the "type" extra. "1" uses the AliPay helper; "2" fetches a transaction number on a worker
 * thread and passes it through mHandler to the UnionPay plugin. AliPay's order id is stored and
 * posted to the server by saveOrderId. Both AliPay's result callbacks and onActivityResult for the
 * plugin end in startActivity, which opens the result screen with orderId and a status and then
 * closes this screen.
 */
package com.tellavia.activity.school;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.solrino.school.R;
import com.tellavia.activity.MyApplication;
import com.tellavia.activity.common.MyActivity;
import com.tellavia.util.DeviceUtil;
import com.tellavia.util.Logger;
import com.tellavia.util.StringUtils;
import com.tellavia.util.TimeUtils;
import com.tellavia.util.URLS;
import com.tellavia.util.http.HttpClientUtil;
import com.tellavia.util.pay.alipay.AliPay;
import com.tellavia.util.pay.alipay.AliPayListener;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Map;

/**
 * 支付方式选择
 * 
 */
@SuppressLint("NewApi")
public class SchoolDoPayActivity extends MyActivity {

	private TextView tv_jxmc;
	private TextView tv_cplx;
	private TextView tv_sl;
	private TextView tv_zffs;
	private TextView tv_cpjg;
	private TextView tv_zfyh;
	private TextView tv_sjfk;
	private TextView tv_xdsj;
	private TextView tv_gmlj;
	private TextView tv_yqm;

	private Button ok;
	private Activity context;
	/**
	 * Payment method code: "1" means AliPay and "2" means UnionPay. setInfo overwrites this
	 * default with the "type" extra, so the value passed in decides the click branch.
	 */
	private String type = "1";

	/**
	 * Each is filled from the intent extra of the same name in setInfo. jiage is the amount
	 * charged and sent to the server, while xianjia is only displayed as the product price.
	 */
	private String jxid, jxmc, bklxid, bklx, xm, sjh, jiage, sl, gmlj, yqm, zfyh, yuanjia, xianjia;

	/**
	 * 获取银联交易流水号的地址（可由 -Dunionpay.tn.url 改指）
	 */
	private static final String TN_URL_01 = "http://202.101.25.178:8080/sim/gettn";

	// 银联支付插件模式
	private String mMode = "01";

	/**
	 * Assigned only by the AliPay orderId callback, and forwarded to the result screen on every
	 * outcome.
	 */
	private String orderId;
	/**
	 * Created while the activity is constructed, so it is bound to the main thread's looper and
	 * receives the tn posted from payUnionPay's worker thread. A null or empty tn means the fetch
	 * failed and an error dialog is shown; otherwise the plugin is started on the main thread.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if (msg.obj == null || ((String) msg.obj).length() == 0) {
				AlertDialog.Builder alert = new AlertDialog.Builder(context);
				alert.setTitle("错误提示");
				alert.setMessage("网络连接失败,请重试!");
				alert.setNegativeButton("确定", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				alert.create().show();
			} else {
				String tn = (String) msg.obj;
				Logger.info("tn====" + tn);
				/*************************************************
				 * 步骤2：通过银联工具类启动支付插件
				 ************************************************/
				doStartUnionPayPlugin(context, tn, mMode);

			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.school_pay_do);
		context = this;
		setTitle("支付");
		findView();
		// Must follow setContentView, because setInfo looks up its views in the inflated layout.
		setInfo();
	}

	/**
	 * Price rows go through getPrice, so a missing price reads as zero rather than blank; the paid
	 * amount is shown as passed, in red, through Html.fromHtml.
	 */
	private void setInfo() {
		type = getIntent().getStringExtra("type");
		jxid = getIntent().getStringExtra("jxid");
		jxmc = getIntent().getStringExtra("jxmc");
		bklxid = getIntent().getStringExtra("bklxid");
		bklx = getIntent().getStringExtra("bklx");
		xm = getIntent().getStringExtra("xm");
		sjh = getIntent().getStringExtra("sjh");
		jiage = getIntent().getStringExtra("jiage");
		sl = getIntent().getStringExtra("sl");
		gmlj = getIntent().getStringExtra("gmlj");
		yqm = getIntent().getStringExtra("yqm");
		zfyh = getIntent().getStringExtra("zfyh");
		yuanjia = getIntent().getStringExtra("yuanjia");
		xianjia = getIntent().getStringExtra("xianjia");

		tv_cplx = (TextView) findViewById(R.id.cplx);
		tv_sl = (TextView) findViewById(R.id.sl);
		tv_zffs = (TextView) findViewById(R.id.zffs);
		tv_cpjg = (TextView) findViewById(R.id.cpjg);
		tv_gmlj = (TextView) findViewById(R.id.gmlj);
		tv_yqm = (TextView) findViewById(R.id.yqm);
		tv_zfyh = (TextView) findViewById(R.id.zfyh);
		tv_sjfk = (TextView) findViewById(R.id.sjfk);
		tv_xdsj = (TextView) findViewById(R.id.xdsj);
		tv_jxmc = (TextView) findViewById(R.id.jxmc);

		tv_jxmc.setText(jxmc);
		tv_cplx.setText(bklx);
		tv_sl.setText("1份");
		tv_zffs.setText(getZffs());
		tv_cpjg.setText(getPrice(xianjia));
		tv_gmlj.setText(getPrice(gmlj));
		tv_yqm.setText(getPrice(yqm));
		tv_zfyh.setText(getPrice(zfyh));
		tv_sjfk.setText(Html.fromHtml("实际付款:<font color='red'>" + jiage + "</font>元"));
		tv_xdsj.setText("下单时间:" + TimeUtils.getNowTime());
	}

	private String getZffs() {
		// Any type other than "1" shows the UnionPay label.
		return "1".equals(type) ? "支付宝支付" : "银联支付";
	}

	/**
	 * Strips the price label prefix and appends the currency unit. For example, "价格:120" becomes
	 * "120元", and an empty value becomes "0.0元".
	 */
	private String getPrice(String str) {
		return StringUtils.isNotEmpty(str) ? str.replace("价格:", "") + "元" : "0.0元";
	}

	private void findView() {
		ok = (Button) findViewById(R.id.button);
		ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The AliPay branch runs on the click thread; only the UnionPay branch needs the
				// background fetch below.
				if ("1".equals(type)) {
					AliPay pay = new AliPay(context);
					pay.pay(getTip(), getDesc(), jiage, new AliPayListener() {

						@Override
						public void unknow() {
							startActivity(orderId, "unknow");
						}

						@Override
						public void success() {
							startActivity(orderId, "success");
						}

						@Override
						public void orderId(String orderId) {
							// Kept on the activity so the later result callbacks can pass it to
							// the result screen.
							SchoolDoPayActivity.this.orderId = orderId;
							saveOrderId(orderId);
						}

						@Override
						public void fail() {
							startActivity(orderId, "fail");
						}
					});
				} else if ("2".equals(type)) {
					payUnionPay();
				}
			}

		});
	}

	private String getDesc() {
		return "您购买了" + jxmc + "的" + bklx;
	}

	private String getTip() {
		return "您购买了" + jxmc + "的" + bklx + "，需支付" + jiage + "元";
	}

	/**
	 * 步骤2：通过银联工具类启动支付插件
	 * 
	 * @param activity
	 *            当前app的activity上下文，用于启动银联控件
	 * @param tnCode
	 *            交易流水号
	 * @param mMode
	 *            支付插件模式
	 */
	public void doStartUnionPayPlugin(Activity activity, String tnCode, String mMode) {
		// The plugin is started as a separate screen; its outcome arrives through
		// onActivityResult.
		UPPayAssistEx.startPayByJAR(activity, PayActivity.class, null, null, tnCode, mMode);
	}

	public void payUnionPay() {
		// The HTTP read runs off the main thread, and the result goes back through mHandler
		// because the dialog and the plugin must be started on the main thread.
		new Thread() {

			@Override
			public void run() {
				String tn = null;
				try {
					// The endpoint can be overridden by the unionpay.tn.url system property;
					// otherwise TN_URL_01 is used.
					String url = System.getProperty("unionpay.tn.url", TN_URL_01);
					URL myURL = new URL(url);
					URLConnection ucon = myURL.openConnection();
					// 120000 ms gives a two-minute connect timeout.
					ucon.setConnectTimeout(120000);
					InputStream is = ucon.getInputStream();
					int i = -1;
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					// The response body is copied byte by byte, then decoded with the platform
					// default charset by toString.
					while ((i = is.read()) != -1) {
						baos.write(i);
					}
					tn = baos.toString();
					is.close();
					baos.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
				Message msg = mHandler.obtainMessage();
				msg.obj = tn;
				mHandler.sendMessage(msg);
			}
		}.start();
	}

	/**
	 * 步骤3：处理银联手机支付控件返回的支付结果
	 * 
	 * @param data
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// If the plugin returns no data, the method exits without navigating and the user stays on
		// this screen.
		if (data == null) {
			return;
		}

		/*
		 * 支付控件返回字符串:success、fail、cancel 分别代表支付成功，支付失败，支付取消
		 */
		String str = data.getExtras().getString("pay_result");
		System.out.println(data.getExtras().getString("result_data"));
		// "cancel" is reported to the result screen as "fail"; any other string leads nowhere.
		if (str.equalsIgnoreCase("success")) {
			startActivity(orderId, "success");
		} else if (str.equalsIgnoreCase("fail")) {
			startActivity(orderId, "fail");
		} else if (str.equalsIgnoreCase("cancel")) {
			startActivity(orderId, "fail");
		}
	}

	/**
	 * Also finishes SchoolPayDetailActivity through its static instance when it is set, then
	 * finishes this screen, so Back from the result screen skips both.
	 */
	private void startActivity(String orderId, String status) {
		Intent it = new Intent();
		it = new Intent(context, SchoolPayResultActivity.class);
		it.putExtra("orderId", orderId);
		it.putExtra("status", status);
		startActivity(it);
		if (SchoolPayDetailActivity.instance != null) {
			SchoolPayDetailActivity.instance.finish();
		}
		finish();
	}

	/**
	 * 向服务器异步保存支付订单信息
	 * 
	 * @param orderId
	 */
	private void saveOrderId(String orderId) {
		// Offline, the order is not sent; a failed post is silently ignored.
		if (DeviceUtil.checkNet(this)) {
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("jxid", jxid);
			paramsMap.put("bklxid", bklxid);
			paramsMap.put("zfddh", orderId);
			paramsMap.put("zflx", type);
			paramsMap.put("xm", xm);
			paramsMap.put("sjh", sjh);
			paramsMap.put("xianjia", jiage);
			// The invite code is read straight from the "yqmNo" extra, not from the yqm field
			// shown in the summary.
			paramsMap.put("code", getIntent().getStringExtra("yqmNo"));
			HttpClientUtil.post(MyApplication.instance.getApplicationContext(), URLS.SCHOOL_ZFXX_URL, paramsMap,
					new RequestCallBack<String>() {
						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							Logger.info(responseInfo.result);
						}

						@Override
						public void onFailure(HttpException e, String msg) {
						}
					});
		}
	}

	/**
	 * 服务器异步发送支付结果
	 * 
	 * @param orderId
	 * @param status
	 */
	private void saveResult(String orderId, String status) {
		// Same fire-and-forget pattern as saveOrderId, posting the order number and its status.
		if (DeviceUtil.checkNet(this)) {
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("ddh", orderId);
			paramsMap.put("status", status);
			HttpClientUtil.post(MyApplication.instance.getApplicationContext(), URLS.SCHOOL_TJZFJG_URL, paramsMap,
					new RequestCallBack<String>() {
						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							Logger.info(responseInfo.result);
						}

						@Override
						public void onFailure(HttpException e, String msg) {
						}
					});
		}
	}
}
