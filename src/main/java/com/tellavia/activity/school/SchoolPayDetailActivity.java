/*
 * Collects a name, an 11-character phone number, an SMS code and an optional 8-character
 * invitation code for an item whose base price arrives as the "money" extra. The SMS code is
 * generated locally, sent to the server with the phone number, and the typed code is checked
 * against that stored value. Typing exactly 8 characters into the invitation field triggers
 * getYhje, which lowers jiage by the returned amount; any other length restores the base price.
 * Confirming sends the details to SchoolPayActivity, which in turn forwards them to
 * SchoolDoPayActivity.
 */
package com.tellavia.activity.school;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solrino.school.R;
import com.tellavia.activity.MyApplication;
import com.tellavia.activity.common.MyActivity;
import com.tellavia.activity.common.WebActivity;
import com.tellavia.activity.school.entity.YhJe;
import com.tellavia.activity.school.http.SchoolHttpUtil;
import com.tellavia.util.DeviceUtil;
import com.tellavia.util.NumUtil;
import com.tellavia.util.StringUtils;
import com.tellavia.util.URLS;
import com.tellavia.util.http.HttpClientUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.HashMap;
import java.util.Map;

/**驾校报名
 * @ClassName: SchoolPayDetailActivity
 */
@SuppressLint("NewApi")
public class SchoolPayDetailActivity extends MyActivity {
	
	/**
	 * Set in onCreate to the most recently created instance; nothing here clears it.
	 */
	public static SchoolPayDetailActivity instance = null;
	private Activity context;
	private EditText xm,sjhm,yzm,yqm;
	private Button hqyzm;
	private Button ok ;
	private TextView type;
	private TextView money;
	private TextView name;
	private String gmlj;
	ProgressBar progressbar;
	private String schoolName;
	private String schoolId;
	private String yqmyhje;
	 
	
	private TimeCount time;
	/**
	 * Null until a code is requested, so confirming before that always fails the equals check with
	 * "验证码有误".
	 */
	private String random;
	/**
	 * Current price after any invitation discount; it is recomputed from the "money" extra each
	 * time, never adjusted in place.
	 */
	private double jiage;
	private String yqmNo;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.context = this;
		setContentView(R.layout.school_pay_detail);
		instance  = this;
		 // Double.parseDouble throws when "money" is missing or not numeric, so callers must
		 // always supply it.
		 jiage =  Double.parseDouble(getIntent().getStringExtra("money"));
		setTitle("支付");
		gmlj = getIntent().getStringExtra("gmlj");
		this.schoolId = getIntent().getStringExtra("schoolId");
		this.schoolName = getIntent().getStringExtra("schoolName");
		this.context = this;
		// 90000 ms counted down in 1000 ms steps gives a 90-second resend lockout.
		this.time = new TimeCount(90000,1000);
		findView();
		setInfo();
	}
	private void setInfo() {
		name.setText(schoolName);
		type.setText("报考类型："+getIntent().getStringExtra("bklx"));
		// The int cast truncates, so 1299.9 shows as 1299.
		money.setText("价格："+(int)jiage+"元");
	}
	private void findView() {
		progressbar = (ProgressBar) findViewById(R.id.xlistview_footer_progressbar);
		name = (TextView)findViewById(R.id.schoolName);
		money = (TextView)findViewById(R.id.money);
		type = (TextView)findViewById(R.id.type);
		xm = (EditText)findViewById(R.id.xm);
		sjhm = (EditText)findViewById(R.id.sjhm);
		yzm = (EditText)findViewById(R.id.yzm);
		yqm = (EditText)findViewById(R.id.yqm);
		SchoolPayDetailActivity.EditChangedListener edtListener = new SchoolPayDetailActivity.EditChangedListener();
		yqm.addTextChangedListener(edtListener);
		ok = (Button)findViewById(R.id.button);
		hqyzm = (Button)findViewById(R.id.hqyzm);
		hqyzm.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(StringUtils.isNotEmpty(sjhm.getText().toString())){
					// Only the length is checked, not whether the characters are digits.
					if(sjhm.getText().length() == 11){
						// The code is stored and the countdown starts before the request returns;
						// onFailure puts the button text back and makes it clickable again.
						random = NumUtil.random();
						time.start();
						Map<String,String> params = new HashMap<String,String>();
						params.put("user",sjhm.getText().toString());
						// The code and phone number travel in the query string, while the params
						// map carries the phone under "user".
						HttpClientUtil.post(context,"apps/user/sendCode?code="+random+"&tel="+sjhm.getText().toString(),params,new RequestCallBack<String>(){
							@Override
							public void onSuccess(ResponseInfo<String> responseInfo) {
							}

							@Override
							public void onFailure(HttpException error, String msg) {
								showMessage("发送验证码失败");
								hqyzm.setText("获取验证码");
								hqyzm.setClickable(true);
							}});	
					}else{
						showMessage("请填写正确的手机号码");		
					}
				}else{
					showMessage("请填写手机号码");
				}
				
			}
		});
		ok.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Checks run in order and the first failure shows its message and stops, e.g. an
				// empty code field never reaches the name check.
				if(!StringUtils.isNotEmpty(yzm.getText().toString())){
					showMessage("请填写验证码");		
				}else if(!yzm.getText().toString().equals(random)){
					showMessage("验证码有误");		
				}else if(!StringUtils.isNotEmpty(xm.getText().toString())){
					showMessage("请填写姓名");		
				}else if(!StringUtils.isNotEmpty(sjhm.getText().toString())){
					showMessage("请填写手机号码");		
				}else if(sjhm.getText().length() != 11){
					showMessage("请填写正确的手机号码");		
				}else if(!StringUtils.isNotEmpty(yzm.getText().toString())){
					showMessage("请填写验证码");		
				}else{
					Intent intent = new Intent(context,SchoolPayActivity.class);
					intent.putExtra("jxid",SchoolPayDetailActivity.this.schoolId);
					intent.putExtra("jxmc",SchoolPayDetailActivity.this.schoolName);
					intent.putExtra("bklxid",getIntent().getStringExtra("bklxid"));
					intent.putExtra("bklx",getIntent().getStringExtra("bklx"));
					intent.putExtra("xm",xm.getText().toString());
					intent.putExtra("sjh",sjhm.getText().toString());
					// The price is sent as a whole-number string, e.g. 1300.0 becomes "1300",
					// while "yuanjia" carries the undiscounted "money" string.
					intent.putExtra("jiage",(int)jiage+"");
					intent.putExtra("gmlj",SchoolPayDetailActivity.this.gmlj+"");
					intent.putExtra("yuanjia", getIntent().getStringExtra("money"));
					intent.putExtra("xianjia", getIntent().getStringExtra("xianjia"));
					intent.putExtra("yqmNo", SchoolPayDetailActivity.this.yqmNo);
					// yqm carries the discount amount and yqmNo the code itself; both are null
					// unless the last lookup succeeded with an 8-character code.
					intent.putExtra("yqm", SchoolPayDetailActivity.this.yqmyhje);
					intent.putExtra("zfyh", "0.00");
					startActivity(intent);
				}
				
				
			}
		});
		// The right-hand title text opens WebActivity on a local asset page.
		setRightText("付款须知", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,WebActivity.class);
				intent.putExtra("title","付款须知");
				intent.putExtra("url","file:///android_asset/gmxz.html");
				startActivity(intent);
			}
		});
	}
	
	/**
	 * onTick disables the button and shows whole seconds left, e.g. 45000 ms shows "45"; onFinish
	 * re-enables it with "获取".
	 */
	class TimeCount extends CountDownTimer{

		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}
		
		@Override
		public void onFinish() {
			hqyzm.setText("获取");
			hqyzm.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			hqyzm.setClickable(false);
			hqyzm.setText(millisUntilFinished/1000+"");
		}
	}
	
	/**
	 * 获取邀请码金额
	 */
	public void getYhje(){
		// Without a network connection nothing happens and the price stays as it is.
		if(DeviceUtil.checkNet2(this.context)){
			this.progressbar.setVisibility(View.VISIBLE);
			HttpClientUtil.get(MyApplication.instance.getApplicationContext(),URLS.SCHOOL_YHJE_URL+"?yqm="+yqm.getText().toString(),new RequestCallBack<String>(){
				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					YhJe j = SchoolHttpUtil.getYhJe(responseInfo);
					showMessage(j.getDesc());
					yqmyhje = j.getJine()+"";
					// Subtracts from the original "money" value rather than the current jiage, so
					// repeated lookups do not stack: "1500" minus 200 gives 1300.
					jiage  = Double.parseDouble(getIntent().getStringExtra("money"))-j.getJine();
					money.setText("价格:"+(int)jiage+"元" );
					progressbar.setVisibility(View.INVISIBLE);
				}
				@Override
				public void onFailure(HttpException e, String msg) {
					progressbar.setVisibility(View.INVISIBLE);
				}});	
		}
	}

	class EditChangedListener implements TextWatcher {

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Each edit that leaves exactly 8 characters fires a new lookup.
			if(yqm.getText().length()==8)
			{
				yqmNo = yqm.getText().toString();
				getYhje();
			}else{
				// 邀请码改了: 去掉原来的优惠
				yqmNo = null;
				yqmyhje = null;
				jiage = Double.parseDouble(getIntent().getStringExtra("money"));
				money.setText("价格："+(int)jiage+"元");
			}
		}

		public void afterTextChanged(Editable s) {

		}

	}
}
