/*
 * Shows a payment outcome from the "status" extra: "success" and "fail" each set a matching icon
 * and text. Any other value, including a missing one, calls checkOrderId, which queries the server
 * with the "orderId" extra. In that query's success callback, status is assigned "success" before
 * the same two-way branch, so a completed request always shows the success icon and text.
 */
package com.tellavia.activity.school;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrino.school.R;
import com.tellavia.activity.MyApplication;
import com.tellavia.activity.common.MyActivity;
import com.tellavia.util.DeviceUtil;
import com.tellavia.util.URLS;
import com.tellavia.util.http.HttpClientUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**支付结果处理类
 * @ClassName: SchoolPayResultActivity
 */
@SuppressLint("NewApi")
public class SchoolPayResultActivity extends MyActivity {
	
	private String status;
	private String orderId;
	private ImageView icon;
	private TextView text;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.school_pay_result);
		setTitle("支付结果");
		setInfo();
	}

	private void setInfo() {
		icon = (ImageView)findViewById(R.id.icon);
		text = (TextView)findViewById(R.id.text);
		orderId =  getIntent().getStringExtra("orderId");
		status = getIntent().getStringExtra("status");
		if("success".equals(status)){
			icon.setImageResource(R.drawable.zfcg);
			text.setText("支付成功");
		}else if("fail".equals(status)){
			icon.setImageResource(R.drawable.zfsb);
			text.setText("支付失败");
		}else{
			checkOrderId();
		}	
	}

	private void checkOrderId() {
		// With no network connection, no query is made and the layout's default icon and text
		// remain.
		if(DeviceUtil.checkNet(this)){
			showProgressDialog(this, "正在查询订单");
			HttpClientUtil.get(MyApplication.instance.getApplicationContext(), URLS.SCHOOL_CXDD_URL+"?ddh="+orderId,new RequestCallBack<String>(){
				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					hideProgressDialog();
					status = "success";
					if("success".equals(status)){
						icon.setImageResource(R.drawable.zfcg);
						text.setText("支付成功");
					}else if("fail".equals(status)){
						icon.setImageResource(R.drawable.zfsb);
						text.setText("支付失败");
					}
				}
				@Override
				public void onFailure(HttpException e, String msg) {
					// On failure only the dialog is dismissed; the icon and text stay as laid out.
					hideProgressDialog();
				}});
		}
	}

}
