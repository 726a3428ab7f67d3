/*
 * Shows a school's online signup screen. The header comes only from intent extras, while the price
 * list and teacher photos come from a request keyed by the schoolId extra. The parsed result is
 * stored in schoolBuy, which only onSuccess sets and which the photo, "more" and buy click
 * handlers read later. Each price row gets a buy button that opens SchoolPayDetailActivity with
 * the amount to pay. Up to four teacher photos are shown; tapping one opens PhotoExpolorActivity
 * at that teacher's index.
 */
package com.tellavia.activity.school;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.solrino.school.R;
import com.tellavia.activity.MyApplication;
import com.tellavia.activity.common.MyActivity;
import com.tellavia.activity.common.image.Photo;
import com.tellavia.activity.common.image.PhotoExpolorActivity;
import com.tellavia.activity.school.entity.Price;
import com.tellavia.activity.school.entity.SchoolBuy;
import com.tellavia.activity.school.http.SchoolHttpUtil;
import com.tellavia.util.DeviceUtil;
import com.tellavia.util.StringUtils;
import com.tellavia.util.URLS;
import com.tellavia.util.http.HttpClientUtil;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class SchoolBuyActivity extends MyActivity implements View.OnClickListener {
	private Activity context;
	private SchoolBuy schoolBuy;
	private ImageView jlfc_1,jlfc_2,jlfc_3,jlfc_4;
	private LinearLayout jglb;
	private LayoutInflater lif;
	/**
	 * Set up with a load-failed placeholder and used for the teacher photos; setInfo creates its
	 * own local instance without that placeholder.
	 */
	private BitmapUtils bitmapUtils;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.school_buy);
		context = this;
		bitmapUtils = new BitmapUtils(this);
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.moren);
		setTitle("在线报名");
		// findView must run before getData, because the request callback writes into the cached
		// jglb and jlfc views.
		findView();
		getData();
		// setInfo reads only intent extras, so the header fills in whatever the network state or
		// request result.
		setInfo();
	}
	
	/**
	 * The rating falls back to 3 when no schoolStar extra is present; the recommended badge shows
	 * only for the exact string "1" and is GONE otherwise.
	 */
	private void setInfo(){
		ImageView icon=(ImageView) findViewById(R.id.icon);
		TextView name=(TextView) findViewById(R.id.name);
		TextView desc=(TextView) findViewById(R.id.desc);
		RatingBar star=(RatingBar) findViewById(R.id.star);
		BitmapUtils bitmapUtils=new BitmapUtils(this);
		bitmapUtils.display(icon, getIntent().getStringExtra("schoolIcon"));
		name.setText(getIntent().getStringExtra("schoolName"));
		desc.setText(Html.fromHtml(getIntent().getStringExtra("schoolDesc")));
		star.setRating(getIntent().getFloatExtra("schoolStar",3));
		if("1".equals(getIntent().getStringExtra("tuijian"))){
			findViewById(R.id.tuijian).setVisibility(View.VISIBLE);
		}else{
			findViewById(R.id.tuijian).setVisibility(View.GONE);
		}
	}
	
	private void getData() {
		// With no network nothing is requested and schoolBuy stays null; the teacher section
		// (jlfcview: the "more" link and the photos) stays hidden until setJlfc shows it.
		if (DeviceUtil.checkNet(this)) {
			showProgressDialog(this);
			// The school id is sent as the jxid query parameter on the signup-info URL.
			HttpClientUtil.get(MyApplication.instance.getApplicationContext(), URLS.SCHOOL_BMXX_URL
					+ "?jxid=" + getIntent().getStringExtra("schoolId"), new RequestCallBack<String>() {
				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					// Parse first, so that setJglb and setJlfc read the new schoolBuy; the
					// progress dialog is hidden only after both have filled their views.
					schoolBuy = SchoolHttpUtil.getSchoolBuy(responseInfo);
					setJglb();
					setJlfc();
					hideProgressDialog();
				}

				@Override
				public void onFailure(HttpException error, String msg) {
					hideProgressDialog();
				}
			});
		}
	}
	
	/**
	 * Inflates one school_buy_item row per Price and appends it to jglb in list order; nothing is
	 * cleared first, so each call adds another full set of rows.
	 */
	private void setJglb() {
		if(schoolBuy.getPrices().size()>0){
			lif=LayoutInflater.from(context);
			for(int i=0;i<schoolBuy.getPrices().size();i++){
				final Price price=schoolBuy.getPrices().get(i);
				View convertView=lif.inflate(R.layout.school_buy_item, null);
				TextView name=(TextView) convertView.findViewById(R.id.name);
				TextView yj=(TextView) convertView.findViewById(R.id.yj);
				// Strikes through the original price so it reads as replaced by the current price
				// shown next to it.
				yj.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
				TextView xj=(TextView) convertView.findViewById(R.id.xj);
				TextView zj=(TextView) convertView.findViewById(R.id.zj);
				TextView desc=(TextView) convertView.findViewById(R.id.desc);
				Button gm=(Button) convertView.findViewById(R.id.gm);
				name.setText(price.getName());
				yj.setText("￥"+price.getPriceOld());
				xj.setText("￥"+price.getPriceNow());
				zj.setText("再减￥"+price.getZj());
				desc.setText(price.getDesc());
				gm.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent=new Intent();
						intent.setClass(context, SchoolPayDetailActivity.class);
						intent.putExtra("schoolId", getIntent().getStringExtra("schoolId"));
						intent.putExtra("schoolName", getIntent().getStringExtra("schoolName"));
						intent.putExtra("bklx", price.getName());
						intent.putExtra("bklxid", price.getId());
						// The amount to pay is the current price minus the extra reduction, turned
						// into text by appending "". For example, priceNow "3000" and zj "200"
						// give 3000.0 - 200.0, passed as "2800.0".
						intent.putExtra("money", getPrice(price.getPriceNow())-getPrice(price.getZj())+"");
						intent.putExtra("xianjia", price.getPriceNow());
						intent.putExtra("gmlj", price.getZj());
						startActivity(intent);
					}
				});
				jglb.addView(convertView);
			}
		}
	}
	
	/**
	 * Text that StringUtils.isNotEmpty rejects counts as 0, so a missing reduction subtracts
	 * nothing. Any other text that is not a number makes Double.parseDouble throw
	 * NumberFormatException.
	 */
	private double getPrice(String price){
		if(StringUtils.isNotEmpty(price)){
			return Double.parseDouble(price);
		}else{
			return 0;
		}
	}

	/**
	 * Fills slots in order, so slot k shows teacher k, for the first min(n, 4) teachers; the rest
	 * become INVISIBLE and keep their space. For example, 2 teachers leave slots 3 and 4 blank,
	 * and 6 teachers show only the first four.
	 */
	private void setJlfc() {
		if (schoolBuy.getTeachers().size() == 1) {
			bitmapUtils.display(jlfc_1, schoolBuy.getTeachers().get(0).getPhoto());
			jlfc_1.setVisibility(View.VISIBLE);
			jlfc_2.setVisibility(View.INVISIBLE);
			jlfc_3.setVisibility(View.INVISIBLE);
			jlfc_4.setVisibility(View.INVISIBLE);
		} else if (schoolBuy.getTeachers().size() == 2) {
			bitmapUtils.display(jlfc_1, schoolBuy.getTeachers().get(0).getPhoto());
			bitmapUtils.display(jlfc_2, schoolBuy.getTeachers().get(1).getPhoto());
			jlfc_1.setVisibility(View.VISIBLE);
			jlfc_2.setVisibility(View.VISIBLE);
			jlfc_3.setVisibility(View.INVISIBLE);
			jlfc_4.setVisibility(View.INVISIBLE);
		} else if (schoolBuy.getTeachers().size() == 3) {
			bitmapUtils.display(jlfc_1, schoolBuy.getTeachers().get(0).getPhoto());
			bitmapUtils.display(jlfc_2, schoolBuy.getTeachers().get(1).getPhoto());
			bitmapUtils.display(jlfc_3, schoolBuy.getTeachers().get(2).getPhoto());
			jlfc_1.setVisibility(View.VISIBLE);
			jlfc_2.setVisibility(View.VISIBLE);
			jlfc_3.setVisibility(View.VISIBLE);
			jlfc_4.setVisibility(View.INVISIBLE);
		} else if (schoolBuy.getTeachers().size() >= 4) {
			bitmapUtils.display(jlfc_1, schoolBuy.getTeachers().get(0).getPhoto());
			bitmapUtils.display(jlfc_2, schoolBuy.getTeachers().get(1).getPhoto());
			bitmapUtils.display(jlfc_3, schoolBuy.getTeachers().get(2).getPhoto());
			bitmapUtils.display(jlfc_4, schoolBuy.getTeachers().get(3).getPhoto());
			jlfc_1.setVisibility(View.VISIBLE);
			jlfc_2.setVisibility(View.VISIBLE);
			jlfc_3.setVisibility(View.VISIBLE);
			jlfc_4.setVisibility(View.VISIBLE);
		} else {
			jlfc_1.setVisibility(View.INVISIBLE);
			jlfc_2.setVisibility(View.INVISIBLE);
			jlfc_3.setVisibility(View.INVISIBLE);
			jlfc_4.setVisibility(View.INVISIBLE);
		}
		// The whole teacher section is shown only when at least one teacher exists, and otherwise
		// collapses with GONE.
		if(schoolBuy.getTeachers().size()>0){
			jlfcview.setVisibility(View.VISIBLE);
		}else{
			jlfcview.setVisibility(View.GONE);
		}
	}

	private TextView jlfcgd;
	private LinearLayout jlfcview;

	private void findView() {
		jlfcgd = (TextView) findViewById(R.id.jlfcgd);
		// The "more" link passes every teacher's photo URL, not just the four shown in the slots.
		jlfcgd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent();
				intent.setClass(context, TeachersActivity.class);
				ArrayList<String> images=new ArrayList<>();
				for(int i=0;i<schoolBuy.getTeachers().size();i++){
					images.add(schoolBuy.getTeachers().get(i).getPhoto());
				}
				intent.putStringArrayListExtra("images",images);
				startActivity(intent);
			}
		});
		jlfc_1 = (ImageView) findViewById(R.id.jlfc_1);
		jlfc_2 = (ImageView) findViewById(R.id.jlfc_2);
		jlfc_3 = (ImageView) findViewById(R.id.jlfc_3);
		jlfc_4 = (ImageView) findViewById(R.id.jlfc_4);
		jglb=(LinearLayout) findViewById(R.id.jglb);
		jlfcview=(LinearLayout) findViewById(R.id.jlfcview);
		// All four slots share this activity's onClick, which maps each slot id to a teacher index
		// from 0 to 3.
		jlfc_1.setOnClickListener(this);
		jlfc_2.setOnClickListener(this);
		jlfc_3.setOnClickListener(this);
		jlfc_4.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.jlfc_1:
			showImg(0);
			break;
		case R.id.jlfc_2:
			showImg(1);
			break;
		case R.id.jlfc_3:
			showImg(2);
			break;
		case R.id.jlfc_4:
			showImg(3);
			break;
		default:
			break;
		}

	}

	/**
	 * Builds one Photo per teacher with only the image set and empty name and coordinates. The
	 * index opens the viewer on the tapped photo, which lines up because setJlfc puts teacher k in
	 * slot k.
	 */
	public void showImg(int pos) {
		Intent intent = new Intent(this, PhotoExpolorActivity.class);
		intent.putExtra("index", pos);
		List<Photo> photos = new ArrayList<Photo>();
		for (int i = 0; i < schoolBuy.getTeachers().size(); i++) {
			final Photo p = new Photo();
			p.setImage(schoolBuy.getTeachers().get(i).getPhoto());
			p.setName("");
			p.setLats("");
			p.setLons("");
			photos.add(p);
		}
		// toArray returns an Object[], which is passed through the Serializable overload of
		// putExtra.
		intent.putExtra("photos", photos.toArray());
		startActivity(intent);
	}
}
