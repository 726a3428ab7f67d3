/*
 * Runs a form screen for an sqdl application: it pre-fills tel from the stored login, then getData
 * loads any existing record from the server and copies it into the fields. Submitting checks the
 * required fields in a fixed order and posts every field as a map. The sqdl field links the two
 * paths: getData's callback stores the loaded record, and the submit handler adds that record's id
 * to the map when one was stored. A status of "1" on the loaded record locks the form.
 */
package com.tellavia.activity.user;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.solrino.school.R;
import com.tellavia.activity.MyApplication;
import com.tellavia.activity.common.MyActivity;
import com.tellavia.activity.common.WebActivity;
import com.tellavia.activity.common.dialog.ListRadioDialog;
import com.tellavia.activity.common.dialog.MsgDialog;
import com.tellavia.activity.user.entity.Sqdl;
import com.tellavia.activity.user.http.SqdlHttp;
import com.tellavia.util.DeviceUtil;
import com.tellavia.util.SharedPreferencesHelper;
import com.tellavia.util.StringUtils;
import com.tellavia.util.URLS;
import com.tellavia.util.http.HttpClientUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.HashMap;
import java.util.Map;

@SuppressLint("NewApi")
public class SqdlActivity extends MyActivity {
	/**
	 * Holds this activity so the anonymous listeners and callbacks can pass it where a Context or
	 * Activity is needed.
	 */
	private Activity mContext;
	private Button button;
	private EditText tel,xq,zfbxm,zfbzh;
	private EditText email,xm,sfzh,xx,nj;
	private SharedPreferencesHelper helper;
	private TextView tip,xb;
	/**
	 * Null until getData's success callback runs; while null, the submit map carries no "id"
	 * entry.
	 */
	private Sqdl sqdl;
	private ScrollView scrool;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_sqdl);
		mContext=this;
		setTitle(getIntent().getStringExtra("title"));
		helper=new SharedPreferencesHelper(this);
		scrool=(ScrollView)findViewById(R.id.scrool);
		xm=(EditText)findViewById(R.id.xm);
		sfzh=(EditText)findViewById(R.id.sfzh);
		xx=(EditText)findViewById(R.id.xx);
		xq=(EditText)findViewById(R.id.xq);
		nj=(EditText)findViewById(R.id.nj);
		email=(EditText)findViewById(R.id.email);
		tel=(EditText)findViewById(R.id.tel);
		zfbxm=(EditText)findViewById(R.id.zfbxm);
		zfbzh=(EditText)findViewById(R.id.zfbzh);
		tip=(TextView)findViewById(R.id.tip);
		xb=(TextView)findViewById(R.id.xb);
		button=(Button)findViewById(R.id.button);
		// Only the first element of the stored login is used, as the default for tel; a null
		// result leaves tel blank.
		String []dbUser=helper.getLogin();
		if(dbUser != null ){
			tel.setText(dbUser[0]);
		}else{
			tel.setText("");
		}
		// The header's right-hand action opens WebActivity on a page bundled in the app's assets.
		setRightText("服务细则", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(mContext,WebActivity.class);
				intent.putExtra("title", "服务细则");
				intent.putExtra("url", "file:///android_asset/sqdl.html");
				startActivity(intent);
			}
		});
		xb.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final ListRadioDialog alert=new ListRadioDialog(mContext);
				alert.show(new String[]{"女","男"}, new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						// Position 1 is the second option in the array above; every other position
						// sets the first option.
						xb.setText(position==1 ? "男" :"女");
						alert.cancel();
					}
				});
			}
		});
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Checks stop at the first failure, so each click shows at most one message.
				// Length checks run only after the emptiness check for the same field: sfzh must
				// have exactly 18 characters and tel exactly 11, so a 10-character tel fails here.
				// xx, xq and nj are not checked and may be sent empty.
				if(!StringUtils.isNotEmpty(xm.getText().toString())){
					showMessage("请填写姓名");
				} else if(!StringUtils.isNotEmpty(sfzh.getText().toString())){
					showMessage("请填写身份证号");
				}else if(sfzh.getText().length()!=18){
					showMessage("请填写正确身份证号");
				}else if(!StringUtils.isNotEmpty(email.getText().toString())){
					showMessage("请填写邮箱");
				}else if(!StringUtils.isNotEmpty(tel.getText().toString())){
					showMessage("请填写手机号");
				}else if(tel.getText().length()!=11){
					showMessage("请填写正确的手机号");
				}else if(!StringUtils.isNotEmpty(zfbxm.getText().toString())){
					showMessage("请填写支付宝姓名");
				}else if(!StringUtils.isNotEmpty(zfbzh.getText().toString())){
					showMessage("请填写支付宝账号");
				}else if(!StringUtils.isNotEmpty(xb.getText().toString())){
					showMessage("请选择性别");
				}else{
					Map<String, String> map=new HashMap<String, String>();
					// An id is sent only when getData has already stored a record.
					if(sqdl!=null){
						map.put("id", sqdl.getId());
					}
					map.put("xm", xm.getText().toString());
					map.put("xb", xb.getText().toString());
					map.put("sfz", sfzh.getText().toString());
					map.put("xx", xx.getText().toString());
					map.put("xq", xq.getText().toString());
					map.put("nj", nj.getText().toString());
					map.put("yx", email.getText().toString());
					map.put("sjh", tel.getText().toString());
					map.put("zfbxm", zfbxm.getText().toString());
					map.put("zfbzh", zfbzh.getText().toString());
					HttpClientUtil.post(mContext, URLS.MY_SQDL_SUBMIT_URL, map, new RequestCallBack<String>() {
						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							// A null result from getSubmitResult counts as success and closes the
							// screen; any non-null string is shown as the message and the screen
							// stays open.
							String result=SqdlHttp.getSubmitResult(responseInfo);
							if(result==null){
								MsgDialog.show(mContext, "提交申请代理成功");
								finish();
							}else{
								MsgDialog.show(mContext, result);	
							}
						}
						@Override
						public void onFailure(HttpException error, String msg) {
							MsgDialog.show(mContext, "提交申请代理失败，请重试");	
							hideProgressDialog();
						}
					});
				}
			}
		});
		// Runs after every view is bound, because its callback writes into those views.
		getData();
	}
	public void getData(){
		// With no network, no request is made and no progress dialog is shown.
		if (DeviceUtil.checkNet(mContext)) {
			showProgressDialog(mContext);
			HttpClientUtil.get(MyApplication.instance.getApplicationContext(), URLS.MY_SQDL_RESULT_URL, new RequestCallBack<String>() {
				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					sqdl=SqdlHttp.getResult(responseInfo);
					// Fields are filled only when the record has a message, and that message
					// becomes the button's label. tel is never overwritten from the record, but it
					// is disabled whenever a record is shown.
					if(sqdl.getMsg()!=null){
						button.setText(sqdl.getMsg());
						xm.setText(sqdl.getXm());
						xb.setText(sqdl.getXb());
						sfzh.setText(sqdl.getSfzh());
						xx.setText(sqdl.getXx());
						xq.setText(sqdl.getXq());
						nj.setText(sqdl.getNj());
						email.setText(sqdl.getEmail());
						zfbxm.setText(sqdl.getZfbxm());
						zfbzh.setText(sqdl.getZfbzh());
						// Only status "1" locks the form; any other value, including null, leaves
						// it editable.
						if("1".equals(sqdl.getStatus())){
							setEnable(false);
						}else{
							setEnable(true);
						}
						tel.setEnabled(false);
					}
					hideProgressDialog();
					// The form is revealed after any successful response, whether or not it was
					// filled.
					scrool.setVisibility(View.VISIBLE);
				}
				@Override
				public void onFailure(HttpException e, String msg) {
					hideProgressDialog();
					showMessage(R.string.server_error);
				}
			});
		}
	}
	/**
	 * Switches all the form's inputs and the submit button together; tel is left alone, because
	 * getData sets it separately.
	 */
	private void setEnable(boolean bool){
			xm.setEnabled(bool);
			xb.setEnabled(bool);
			sfzh.setEnabled(bool);
			xx.setEnabled(bool);
			xq.setEnabled(bool);
			nj.setEnabled(bool);
			email.setEnabled(bool);
			zfbxm.setEnabled(bool);
			zfbzh.setEnabled(bool);
			button.setEnabled(bool);
	}
}
