/*
 * Shows the chosen item and price from the incoming extras and lets the user pick one of two
 * payment rows, tracked in type as "1" or "2". On confirm it forwards every received extra plus
 * the choice to SchoolDoPayActivity and closes itself. findView must run before setInfo, because
 * setInfo writes into the name and money views. The fields that setInfo fills are read later by
 * the confirm listener, so they reflect the intent as it stood in onCreate.
 */
package com.tellavia.activity.school;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrino.school.R;
import com.tellavia.activity.common.MyActivity;

/**支付选择
 * @ClassName: SchoolPayActivity
 */
@SuppressLint("NewApi")
public class SchoolPayActivity extends MyActivity {
	
	private Activity context;
	/**
	 * Defaults to "1", the zfb row, so confirming without tapping either row sends type "1".
	 */
	private String type="1";
	private LinearLayout zfb;
	private LinearLayout ylzf;
	private ImageView zfbcheck;
	private ImageView ylcheck;
	private TextView name;
	private TextView money;
	private Button ok;
	
	private String jxmc;
	private String jxid ;
	private String bklxid ;
	private String bklx ;
	private String xm ;
	private String sjh ;
	private String jiage ;
	private String gmlj;
	private String zfyh;
	private String yqm;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.school_pay);
		this.context = this;
		// View lookup comes first: setInfo calls setText on name and money, which are null until
		// findView assigns them.
		findView();
		setInfo();
	}

	private void setInfo() {
		
		jxmc = getIntent().getStringExtra("jxmc");
		jxid = getIntent().getStringExtra("jxid");
		bklxid = getIntent().getStringExtra("bklxid");
		bklx = getIntent().getStringExtra("bklx");
		xm = getIntent().getStringExtra("xm");
		sjh = getIntent().getStringExtra("sjh");
		jiage = getIntent().getStringExtra("jiage");
		gmlj = getIntent().getStringExtra("gmlj");
		yqm = getIntent().getStringExtra("yqm");
		zfyh = getIntent().getStringExtra("zfyh");
		
		name.setText(bklx);
		// String concatenation, so jiage "1200" shows as "￥1200元"; a missing extra shows the word
		// null in its place.
		money.setText("￥"+jiage+"元");
	}

	private void findView() {
		zfbcheck = (ImageView)findViewById(R.id.zfbcheck);
		ylcheck = (ImageView)findViewById(R.id.ylcheck);
		name = (TextView)findViewById(R.id.name);
		money = (TextView)findViewById(R.id.money);
		zfb = (LinearLayout)findViewById(R.id.zfb);
		ylzf = (LinearLayout)findViewById(R.id.ylzf);
		ok = (Button)findViewById(R.id.ok);
		zfb.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Each row listener sets type and swaps the two check images, so exactly one row
				// appears checked after any tap.
				type="1";
				zfbcheck.setImageResource(R.drawable.checkbox_checked);
				ylcheck.setImageResource(R.drawable.checkbox_unchecked);
			}
		});
		ylzf.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				type="2";
				zfbcheck.setImageResource(R.drawable.checkbox_unchecked);
				ylcheck.setImageResource(R.drawable.checkbox_checked);
			}
		});
		
		ok.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,SchoolDoPayActivity.class);
				intent.putExtra("jxid",jxid);
				intent.putExtra("jxmc",jxmc);
				intent.putExtra("bklxid",bklxid);
				intent.putExtra("bklx",bklx);
				intent.putExtra("xm",xm);
				intent.putExtra("sjh",sjh);
				intent.putExtra("jiage",jiage);
				intent.putExtra("type",type);
				intent.putExtra("gmlj",gmlj);
				intent.putExtra("yqm",yqm);
				intent.putExtra("zfyh",zfyh);
				// These three values are not kept in fields; they are read from this activity's
				// own intent at click time and passed through unchanged.
				intent.putExtra("yuanjia",getIntent().getStringExtra("yuanjia"));
				intent.putExtra("xianjia",getIntent().getStringExtra("xianjia"));
				intent.putExtra("yqmNo",getIntent().getStringExtra("yqmNo"));
				startActivity(intent);
				// Finishing removes this screen from the back stack, so pressing back on the next
				// screen skips it.
				finish();
			}
		});
		
	}

}
