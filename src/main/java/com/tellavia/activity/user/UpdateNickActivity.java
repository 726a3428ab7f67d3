/*
 * Edits one text value that arrives in the "text" intent extra. On the header's right-hand action
 * it sends the value to UserHttp.submit, under a key chosen by the "tag" extra.
 */
package com.tellavia.activity.user;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.solrino.school.R;
import com.tellavia.activity.common.MyActivity;
import com.tellavia.activity.user.http.UserHttp;
import com.tellavia.util.ProgressDialogUtil;
import com.tellavia.util.StringUtils;
import com.tellavia.view.edittext.SearchEditText;

import java.util.HashMap;
import java.util.Map;

public class UpdateNickActivity extends MyActivity{
   SearchEditText edit_nick;
   Context context;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_updatenick);
		context=this;
		setTitle(getIntent().getStringExtra("title"));
		initView();
	}
	
	private void initView(){
		edit_nick=(SearchEditText)findViewById(R.id.nick);
		edit_nick.setText(getIntent().getStringExtra("text"));
		setRightText("提交", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String text=edit_nick.getText().toString();
				// Empty input only shows a message, with no progress dialog and no request.
				if(!StringUtils.isNotEmpty(text)){
					showMessage("内容不能为空");
				}else{
					String tag=getIntent().getStringExtra("tag");
					ProgressDialogUtil.getIntence(context).onLoading("正在修改昵称");
					Map<String, String> map=new HashMap<String, String>();
					// A "nick" tag sends the value under "nc" and an "xx" tag sends it under "xx";
					// any other tag leaves the map empty.
					if("nick".equals(tag)){
						map.put("nc", edit_nick.getText().toString());
					}else if("xx".equals(tag)){
						map.put("xx", edit_nick.getText().toString());
					}
					UserHttp.submit(UpdateNickActivity.this, map, true);
				}
			}
		});
	}
}
