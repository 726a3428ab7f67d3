/*
 * Shows a school's contact screen built entirely from intent extras, with no request made.
 * onCreate caches the header and list containers before setUI fills the header. setUI then adds
 * one row per phone number, which dials that number when tapped, and one row per signup address,
 * which has no click action.
 */
package com.tellavia.activity.school;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.solrino.school.R;
import com.tellavia.activity.common.MyActivity;
import com.tellavia.util.DeviceUtil;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;

@SuppressLint("NewApi")
public class SchoolContactActivity extends MyActivity {
	
	private Activity mContext;
	private ImageView icon;
	private TextView name, desc;
	private RatingBar star;
	private BitmapUtils bitmapUtils;

	private LinearLayout jxdh,bmd;
	private LayoutInflater lif;
	private ArrayList<String> tels,bmds;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.school_contact);
		
		setTitle("驾校电话");
		
		mContext = this;
		bitmapUtils = new BitmapUtils(mContext);
		
		icon = (ImageView) findViewById(R.id.icon);
		name = (TextView) findViewById(R.id.name);
		desc = (TextView) findViewById(R.id.desc);
		star = (RatingBar) findViewById(R.id.star);
		jxdh = (LinearLayout) findViewById(R.id.jxdh);
		bmd = (LinearLayout) findViewById(R.id.bmd);
		
		setUI();
	}
	
	public void setUI(){
		name.setText(getIntent().getStringExtra("schoolName"));
		desc.setText(Html.fromHtml(getIntent().getStringExtra("schoolDesc")));
		star.setRating(getIntent().getFloatExtra("schoolStar",3));
		bitmapUtils.display(icon, getIntent().getStringExtra("schoolIcon"));
		// Both lists come from string-list extras and are walked in full by setTels and setBmds.
		tels= getIntent().getStringArrayListExtra("tels");
		bmds= getIntent().getStringArrayListExtra("bmds");
		if("1".equals(getIntent().getStringExtra("tuijian"))){
			findViewById(R.id.tuijian).setVisibility(View.VISIBLE);
		}else{
			findViewById(R.id.tuijian).setVisibility(View.GONE);
		}
		setTels();
		setBmds();
	}
	
	/**
	 * The click listener reads the number back from its own row's TextView, so each row dials the
	 * number it displays.
	 */
	private void setTels(){
		lif=LayoutInflater.from(mContext);
		for(int i=0;i<tels.size();i++){
			View convertView=lif.inflate(R.layout.school_contact_item, null);
			ImageView icon=(ImageView) convertView.findViewById(R.id.icon);
			final TextView txt=(TextView) convertView.findViewById(R.id.text);
			icon.setImageResource(R.drawable.dh);
			txt.setText(tels.get(i));
			// Row ids restart at 0 in each list, so the phone and address rows share ids.
			convertView.setId(i);
			convertView.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					DeviceUtil.call(mContext, txt.getText().toString());
				}
			});
			jxdh.addView(convertView);
		}
	}
	
	/**
	 * Address rows use the same item layout with the dz icon and get no click listener.
	 */
	private void setBmds(){
		lif=LayoutInflater.from(mContext);
		for(int i=0;i<bmds.size();i++){
			View convertView=lif.inflate(R.layout.school_contact_item, null);
			ImageView icon=(ImageView) convertView.findViewById(R.id.icon);
			TextView txt=(TextView) convertView.findViewById(R.id.text);
			txt.setText(bmds.get(i));
			icon.setImageResource(R.drawable.dz);
			convertView.setId(i);
			bmd.addView(convertView);
		}
	}
}
