/*
 * Shows one driving school's detail page, fetched by the school id passed in the launching Intent.
 * onCreate binds every view and listener before getData posts the id, because the success callback
 * fills the page through the bound fields. That callback stores the parsed School in a field and
 * fills four sections in turn: header, comments, photos and training grounds. The scroll area and
 * bottom bar are made visible only after that succeeds. The single onClick then reads the stored
 * School to open the related screens, sending a "login" broadcast first when an action needs a
 * signed-in user.
 */
package com.tellavia.activity.school;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.solrino.school.R;
import com.tellavia.activity.appointment.AppointMentActivity;
import com.tellavia.activity.common.MyActivity;
import com.tellavia.activity.common.image.Photo;
import com.tellavia.activity.common.image.PhotoExpolorActivity;
import com.tellavia.activity.school.entity.School;
import com.tellavia.activity.school.http.SchoolHttpUtil;
import com.tellavia.util.BaiduMapNavigationUtil;
import com.tellavia.util.BroadcastUtil;
import com.tellavia.util.DeviceUtil;
import com.tellavia.util.SharedPreferencesHelper;
import com.tellavia.util.StringUtils;
import com.tellavia.util.URLS;
import com.tellavia.util.http.HttpClientUtil;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Listens for clicks on the header links, photo tiles and bottom buttons that findView registers;
 * training-ground rows get their own listeners instead.
 */
@SuppressLint("NewApi") public class SchoolDetailActivity extends MyActivity implements View.OnClickListener {
	private Activity context;
	private Button tw, dp, yy, ljbm;
	private BitmapUtils bitmapUtils;
	private ImageView icon,tj;
	private ImageView jxhj_1, jxhj_2, jxhj_3, jxhj_4;
	private TextView name, desc, jxjs, dz, dh, cl, gdpj, jxjsxq, jxhjgd;
	private RatingBar star;
	private LayoutInflater lif;
	private LinearLayout xlcd, pjlb;
	private String schoolId;
	/**
	 * Null until the detail request succeeds; every section filler and most click branches read
	 * from it.
	 */
	private School school;
	private RelativeLayout pjview, xlcdview;
	private LinearLayout jxhjview;
	private ScrollView scroll;
	private LinearLayout bot;
	/**
	 * Gives access to the signed-in user and to per-school flags such as the "<schoolId>dp" key
	 * checked before opening the comment form.
	 */
	private SharedPreferencesHelper helper;
	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.school_detail);
		context = this;
		bitmapUtils = new BitmapUtils(this);
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.moren);
		helper = new SharedPreferencesHelper(context);
		setTitle(getIntent().getStringExtra("title"));
		schoolId = getIntent().getStringExtra("schoolId");
		// findView must run first: the request callback and the click handler both use the fields
		// it assigns.
		findView();
		getData();
	}

	/**
	 * Does nothing when DeviceUtil reports no network, so no dialog is shown and school stays
	 * null; otherwise it posts the id as "jxid".
	 */
	private void getData() {
		if (DeviceUtil.checkNet(this)) {
			showProgressDialog(this);
			Map<String, String> map = new HashMap<String, String>();
			map.put("jxid", schoolId);
			HttpClientUtil.post(context, URLS.SCHOOL_DETAIL_URL, map, new RequestCallBack<String>() {
				@Override public void onSuccess(ResponseInfo<String> responseInfo) {
					// Parsed school is kept in a field so later clicks can pass its values on to
					// other screens.
					school = SchoolHttpUtil.getSchool(responseInfo);
					setInfo();
					setDiscuss();
					setHuanjing();
					setXlcd();
					hideProgressDialog();
					// Content and action bar are revealed only here; on failure only the progress
					// dialog is dismissed.
					scroll.setVisibility(View.VISIBLE);
					bot.setVisibility(View.VISIBLE);
				}

				@Override public void onFailure(HttpException e, String msg) {
					hideProgressDialog();
				}
			});
		}
	}

	/** 驾校信息 */
	private void setInfo() {
		name.setText(school.getName());
		// Description and introduction are rendered as HTML, so tags in the server text become
		// formatting rather than literal text.
		desc.setText(Html.fromHtml(school.getDesc()));
		jxjs.setText(Html.fromHtml(school.getContent()));
		dh.setText(school.getTel());
		dz.setText(school.getAddress());
		star.setRating(school.getStar());
		bitmapUtils.display(icon, school.getImage());
		// Recommendation badge shows only for the exact string "1"; any other value, including
		// null, hides it.
		if ("1".equals(school.getTuijian())){
			tj.setVisibility(View.VISIBLE);
		}else{
			tj.setVisibility(View.GONE);
		}
	}

	/** 评价评论 */
	private void setDiscuss() {
		// Shows at most the first two comments (five comments give two rows), and hides the whole
		// comment section when the list is empty.
		if (school.getPl().size() > 0) {
			lif = LayoutInflater.from(context);
			int num = school.getPl().size();
			if (num > 2) {
				num = 2;
			}
			for (int i = 0; i < num; i++) {
				// Rows are appended to pjlb, so each call adds more rows rather than replacing
				// earlier ones.
				View convertView = lif.inflate(R.layout.school_detail_pj_item, null);
				ImageView photo = (ImageView) convertView.findViewById(R.id.photo);
				TextView name = (TextView) convertView.findViewById(R.id.name);
				TextView time = (TextView) convertView.findViewById(R.id.time);
				TextView content = (TextView) convertView.findViewById(R.id.content);
				// Photo loads only when non-empty and not exactly equal to this fixed string;
				// otherwise the row keeps the layout's default image.
				if (StringUtils.isNotEmpty(school.getPl().get(i).getPhoto())&&!"http://img.photohost.example/upload/".equals(school.getPl().get(i).getPhoto())) {
					bitmapUtils.display(photo, school.getPl().get(i).getPhoto());
				}
				name.setText(school.getPl().get(i).getName());
				time.setText(school.getPl().get(i).getTime());
				content.setText(school.getPl().get(i).getContent());
				pjlb.addView(convertView);
			}
		} else {
			pjview.setVisibility(View.GONE);
		}
	}

	/** 校园环境 */
	private void setHuanjing() {
		// Fills up to four fixed tiles in album order. Unused tiles are INVISIBLE rather than
		// GONE, so they keep their space in the row. With six photos, only the first four are
		// shown. An empty album hides the whole section.
		if (school.getAlbum().size() == 1) {
			bitmapUtils.display(jxhj_1, school.getAlbum().get(0));
			jxhj_1.setVisibility(View.VISIBLE);
			jxhj_2.setVisibility(View.INVISIBLE);
			jxhj_3.setVisibility(View.INVISIBLE);
			jxhj_4.setVisibility(View.INVISIBLE);
		} else if (school.getAlbum().size() == 2) {
			bitmapUtils.display(jxhj_1, school.getAlbum().get(0));
			bitmapUtils.display(jxhj_2, school.getAlbum().get(1));
			jxhj_1.setVisibility(View.VISIBLE);
			jxhj_2.setVisibility(View.VISIBLE);
			jxhj_3.setVisibility(View.INVISIBLE);
			jxhj_4.setVisibility(View.INVISIBLE);
		} else if (school.getAlbum().size() == 3) {
			bitmapUtils.display(jxhj_1, school.getAlbum().get(0));
			bitmapUtils.display(jxhj_2, school.getAlbum().get(1));
			bitmapUtils.display(jxhj_3, school.getAlbum().get(2));
			jxhj_1.setVisibility(View.VISIBLE);
			jxhj_2.setVisibility(View.VISIBLE);
			jxhj_3.setVisibility(View.VISIBLE);
			jxhj_4.setVisibility(View.INVISIBLE);
		} else if (school.getAlbum().size() >= 4) {
			bitmapUtils.display(jxhj_1, school.getAlbum().get(0));
			bitmapUtils.display(jxhj_2, school.getAlbum().get(1));
			bitmapUtils.display(jxhj_3, school.getAlbum().get(2));
			bitmapUtils.display(jxhj_4, school.getAlbum().get(3));
			jxhj_1.setVisibility(View.VISIBLE);
			jxhj_2.setVisibility(View.VISIBLE);
			jxhj_3.setVisibility(View.VISIBLE);
			jxhj_4.setVisibility(View.VISIBLE);
		} else {
			jxhjview.setVisibility(View.GONE);
		}
	}

	/** 训练场地 */
	private void setXlcd() {
		// Lists at most two training grounds and hides the section when there are none.
		if (school.getXlcd().size() > 0) {
			lif = LayoutInflater.from(context);
			int num = school.getXlcd().size();
			if (num > 2) {
				num = 2;
			}
			for (int i = 0; i < num; i++) {
				// Copied to a final local so each row's listener keeps its own position; three
				// grounds give rows 0 and 1 only.
				final int index = i;
				View view = lif.inflate(R.layout.school_detail_xlcd_item, null);
				TextView txt = (TextView) view.findViewById(R.id.txt);
				txt.setText(school.getXlcd().get(i));
				view.setId(index);
				view.setOnClickListener(new View.OnClickListener() {
					@Override public void onClick(View v) {
						// Uses the same position in the parallel location list, so getXlcdLocation
						// must hold an entry for every listed ground name.
						BaiduMapNavigationUtil.start(context, school.getXlcdLocation().get(index), true);
					}
				});
				xlcd.addView(view);
			}
		} else {
			xlcdview.setVisibility(View.GONE);
		}
	}

	/**
	 * Looks up every view in school_detail and routes the header links, photo tiles and bottom
	 * buttons to this activity's onClick.
	 */
	private void findView() {
		tj = (ImageView) findViewById(R.id.tuijian);
		icon = (ImageView) findViewById(R.id.icon);
		name = (TextView) findViewById(R.id.name);
		desc = (TextView) findViewById(R.id.desc);
		jxjs = (TextView) findViewById(R.id.jxjs);
		gdpj = (TextView) findViewById(R.id.gdpj);
		star = (RatingBar) findViewById(R.id.star);
		dz = (TextView) findViewById(R.id.dz);
		dh = (TextView) findViewById(R.id.dh);
		cl = (TextView) findViewById(R.id.cl);
		scroll = (ScrollView) findViewById(R.id.scroll);
		bot = (LinearLayout) findViewById(R.id.bot);
		dz.setOnClickListener(this);
		dh.setOnClickListener(this);
		cl.setOnClickListener(this);
		jxjsxq = (TextView) findViewById(R.id.jxjsxq);
		jxhjgd = (TextView) findViewById(R.id.jxhjgd);
		jxhj_1 = (ImageView) findViewById(R.id.jxhj_1);
		jxhj_2 = (ImageView) findViewById(R.id.jxhj_2);
		jxhj_3 = (ImageView) findViewById(R.id.jxhj_3);
		jxhj_4 = (ImageView) findViewById(R.id.jxhj_4);
		jxhj_1.setOnClickListener(this);
		jxhj_2.setOnClickListener(this);
		jxhj_3.setOnClickListener(this);
		jxhj_4.setOnClickListener(this);
		jxjsxq.setOnClickListener(this);
		jxhjgd.setOnClickListener(this);
		gdpj.setOnClickListener(this);
		xlcd = (LinearLayout) findViewById(R.id.xlcd);
		pjlb = (LinearLayout) findViewById(R.id.pjlb);
		pjview = (RelativeLayout) findViewById(R.id.pjview);
		xlcdview = (RelativeLayout) findViewById(R.id.xlcdview);
		jxhjview = (LinearLayout) findViewById(R.id.jxhjview);
		tw = (Button) findViewById(R.id.tw);
		dp = (Button) findViewById(R.id.dp);
		yy = (Button) findViewById(R.id.yy);
		ljbm = (Button) findViewById(R.id.ljbm);
		tw.setOnClickListener(this);
		dp.setOnClickListener(this);
		ljbm.setOnClickListener(this);
		yy.setOnClickListener(this);
	}

	@Override public void onClick(View v) {
		// One Intent is shared by the branches: most set its target with setClass, and the yy and
		// cl branches replace it.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.tw:
			// Asking a question, commenting and booking need a signed-in user; otherwise a "login"
			// broadcast is sent instead of opening a screen.
			if (helper.getUser()!=null){
				intent.setClass(context, SchoolAskActivity.class);
				intent.putExtra("schoolId", schoolId);
				intent.putExtra("schoolIcon", school.getImage());
				intent.putExtra("schoolName", school.getName());
				intent.putExtra("schoolDesc", school.getDesc());
				intent.putExtra("schoolStar", school.getStar());
				intent.putExtra("tuijian", school.getTuijian());
				startActivity(intent);
			}else{
				BroadcastUtil.sendBroadcast(context, "login");
			}
			break;
		case R.id.dp:
			if (helper.getUser()!=null){
				// Refusal order: "0" means commenting is not allowed. Then "2" from the server, or
				// the local "<schoolId>dp" flag that SchoolDiscussActivity sets after a successful
				// submit, means already commented. Only other values open the form.
				if ("0".equals(school.getSfkpl())){
					showMessage("非购买用户无法点评");
				}else if ("2".equals(school.getSfkpl())||"true".equals(helper.getValue(schoolId+"dp"))){
					showMessage("您已经评论过了，请不要重复评论");
				}else{
					// Header extras passed here are read back by SchoolDiscussActivity.setInfo,
					// which reads the star value as a float with default 3.
					intent.setClass(context, SchoolDiscussActivity.class);
					intent.putExtra("schoolId", schoolId);
					intent.putExtra("schoolIcon", school.getImage());
					intent.putExtra("schoolName", school.getName());
					intent.putExtra("schoolDesc", school.getDesc());
					intent.putExtra("schoolStar", school.getStar());
					intent.putExtra("tuijian", school.getTuijian());
					startActivity(intent);
				}
			}else{
				BroadcastUtil.sendBroadcast(context, "login");
			}
			break;
		case R.id.yy:
			if (helper.getUser()!=null){
				intent = new Intent(context, AppointMentActivity.class);
				intent.putExtra("next", "next");
				startActivity(intent);
			}else{
				BroadcastUtil.sendBroadcast(context, "login");
			}
			break;
		// Sign-up opens without a login check, unlike the three buttons above.
		case R.id.ljbm:
			intent.setClass(context, SchoolBuyActivity.class);
			intent.putExtra("schoolId", schoolId);
			intent.putExtra("schoolIcon", school.getImage());
			intent.putExtra("schoolName", school.getName());
			intent.putExtra("schoolDesc", school.getDesc());
			intent.putExtra("schoolStar", school.getStar());
			intent.putExtra("tuijian", school.getTuijian());
			startActivity(intent);
			break;
		case R.id.jxhjgd:
			intent.setClass(context, SchoolAlbumActivity.class);
			// Passes the whole album, including photos beyond the four tiles.
			intent.putStringArrayListExtra("images", school.getAlbum());
			startActivity(intent);
			break;
		// Each tile opens the viewer at its own album position, 0 to 3.
		case R.id.jxhj_1:
			showImg(0);
			break;
		case R.id.jxhj_2:
			showImg(1);
			break;
		case R.id.jxhj_3:
			showImg(2);
			break;
		case R.id.jxhj_4:
			showImg(3);
			break;
		case R.id.jxjsxq:
			intent.setClass(context, SchoolInfoActivity.class);
			intent.putExtra("title", school.getName());
			intent.putExtra("info", school.getContent());
			startActivity(intent);
			break;
		case R.id.dz:
			BaiduMapNavigationUtil.start(context, school.getSchoolLocation(), true);
			break;
		case R.id.dh:
			intent.setClass(context, SchoolContactActivity.class);
			intent.putStringArrayListExtra("tels", school.getJxdh());
			intent.putStringArrayListExtra("bmds", school.getBmds());
			intent.putExtra("schoolIcon", school.getImage());
			intent.putExtra("schoolName", school.getName());
			intent.putExtra("schoolDesc", school.getDesc());
			intent.putExtra("schoolStar", school.getStar());
			intent.putExtra("tuijian", school.getTuijian());
			startActivity(intent);
			break;
		case R.id.cl:
			intent = new Intent(context, SchoolTrafficActivity.class);
			intent.putExtra("schoolIcon", school.getImage());
			intent.putExtra("schoolName", school.getName());
			intent.putExtra("schoolDesc", school.getDesc());
			intent.putExtra("schoolStar", school.getStar());
			intent.putExtra("tuijian", school.getTuijian());
			intent.putExtra("bc", school.getBc());
			intent.putExtra("dt", school.getDt());
			intent.putExtra("gj", school.getGj());
			startActivity(intent);
			break;
		case R.id.gdpj:
			intent.setClass(context, SchoolDiscussListActivity.class);
			intent.putExtra("schoolId", schoolId);
			intent.putExtra("title", getIntent().getStringExtra("title"));
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	/**
	 * Builds one Photo per album image, all with empty name and coordinates, and opens the viewer
	 * at index i; the second tile passes 1, so the viewer starts on the album's second image.
	 */
	public void showImg(int i) {
		Intent intent = new Intent(this, PhotoExpolorActivity.class);
		intent.putExtra("index", i);
		List<Photo> photos = new ArrayList<Photo>();
		for (int j = 0; j < school.getAlbum().size(); j++) {
			Photo p = new Photo();
			p.setImage(school.getAlbum().get(j));
			p.setName("");
			p.setLats("");
			p.setLons("");
			photos.add(p);
		}
		// Photos travel as an Object array under "photos" alongside the starting "index".
		intent.putExtra("photos", photos.toArray());
		startActivity(intent);
	}
}
