/*
 * The "my" tab: shows the stored user's name and photo and a grid of menu entries. Each entry is a
 * Moudel pairing an icon, a label and a target activity. setUser reads the user from
 * SharedPreferencesHelper, picks a display name and photo, and rebuilds the grid through
 * getMoudel; one entry depends on whether getSfydl is "1". The grid and photo click handlers
 * re-read the user; with no user they broadcast "login" instead of navigating. A receiver
 * registered in onCreateView and removed in onDestroyView reruns setUser on "user" and reloads the
 * photo on "photo".
 */
package com.tellavia.activity.user;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrino.school.R;
import com.tellavia.activity.appointment.AppointMentMyActivity;
import com.tellavia.activity.user.adapter.UserAdapter;
import com.tellavia.activity.user.entity.Moudel;
import com.tellavia.activity.user.entity.User;
import com.tellavia.util.BroadcastUtil;
import com.tellavia.util.DeviceUtil;
import com.tellavia.util.Logger;
import com.tellavia.util.SharedPreferencesHelper;
import com.tellavia.util.StringUtils;
import com.tellavia.view.CircleImageView;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class MyFragment extends Fragment {
	private GridView listView;
	private Activity mContext;
	/**
	 * Backing list for the grid; getMoudel refills it, and click handlers index it by grid
	 * position, so its order is the grid order.
	 */
	private List<Moudel> list = new ArrayList<Moudel>();
	private TextView name;
	private CircleImageView photo;

	private BitmapUtils bitmapUtils;
	private SharedPreferencesHelper helper;
	private User user;
	private ImageView setting;

	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.my, null);
		mContext = getActivity();
		bitmapUtils = new BitmapUtils(mContext);
		// The same placeholder appears while a photo loads and when loading fails.
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.photo_detualt);
		bitmapUtils.configDefaultLoadingImage(R.drawable.photo_detualt);
		helper=new SharedPreferencesHelper(mContext);
		user=helper.getUser();
		name = (TextView) view.findViewById(R.id.name);
		photo = (CircleImageView) view.findViewById(R.id.photo);
		listView = (GridView) view.findViewById(R.id.grid);
		// A colour of 0 is fully transparent, so pressed grid cells show no selector highlight.
		listView.setSelector(new ColorDrawable(0));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// Re-read on each tap because login state can change after the view was built.
					user=helper.getUser();
					if(user!=null){
						if (DeviceUtil.checkNet(mContext)) {
							// Position indexes list directly. The entry's label is passed as
							// "title", which list screens such as MyAskListActivity use as their
							// title.
							Intent intent = new Intent(mContext, list.get(position).getActivity());
							intent.putExtra("title", list.get(position).getName());
							startActivity(intent);
						}
					}else{
						// Without a stored user nothing is opened; a "login" broadcast is sent
						// instead.
						BroadcastUtil.sendBroadcast(mContext, "login");
					}
				}
		});
		setting = (ImageView) view.findViewById(R.id.setting);
		setting.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, SettingActivity.class);
				startActivity(intent);
			}
		});
		
		// Opens UserInfoActivity only for a stored user; otherwise sends the same "login"
		// broadcast as the grid.
		photo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				user=helper.getUser();
				if(user!=null){
					Intent intent = new Intent(mContext, UserInfoActivity.class);
					startActivity(intent);
				}else{
					BroadcastUtil.sendBroadcast(mContext, "login");
				}
				
			}
		});
		// Must run after name, photo and listView are bound, because setUser writes to all three.
		setUser();
		// The receiver is registered here for the view's lifetime and unregistered in
		// onDestroyView.
		BroadcastUtil.registerReceiver(mContext, receiver, new String[] { "user","photo" });
		return view;
	}

	@Override
	public void onDestroyView() {
		BroadcastUtil.unregisterReceiver(mContext, receiver);
		super.onDestroyView();
	}
	private void setUser() {
		user=helper.getUser();
		// Starts false, so a logged-out user also gets the apply entry instead of the query entry.
		boolean sfydl =false;
		if(user!=null){
			// Name fallback order: nick, then user name, then a fixed placeholder when both are
			// empty.
			if(StringUtils.isNotEmpty(user.getNick())){
				name.setText(user.getNick());
			}else if(StringUtils.isNotEmpty(user.getNameUser())){
				name.setText(user.getNameUser());
			}else{	name.setText("未设置昵称");		}
			Logger.info("user.getPhoto()====" + user.getPhoto());
			// A null photo leaves the current image in place; the logged-out branch resets it to
			// the default drawable.
			if (user.getPhoto() != null) {
				bitmapUtils.display(photo, user.getPhoto());
			}
			// "1".equals also handles null. For example, "1" gives the query entry, while "0" or
			// null gives the apply entry.
			if("1".equals(user.getSfydl())){
				sfydl =  true;
			}
			
		}else{
			name.setText("点击登录");
			photo.setImageResource(R.drawable.photo_detualt);
		}

		getMoudel(sfydl);
	}
	public void getMoudel(boolean sfdl) {
		// Clearing first keeps repeated setUser calls from piling up entries. The grid always ends
		// with nine: six fixed, one of two alternatives, then two more.
		list.clear();
		list.add(new Moudel(R.drawable.wddd, "订单", MyOrderActivity.class));
		list.add(new Moudel(R.drawable.wdsc, "收藏", MyStoreActivity.class));
		list.add(new Moudel(R.drawable.wdyy, "预约", AppointMentMyActivity.class));
		list.add(new Moudel(R.drawable.wdxx, "消息", MyNoticeActivity.class));
		list.add(new Moudel(R.drawable.wdtz, "帖子", MyTopicActivity.class));
		list.add(new Moudel(R.drawable.wqss, "维权申诉", WqssActivity.class));
		if(sfdl){
			list.add(new Moudel(R.drawable.dlcx, "代理查询", DlcxActivity.class));
		}else{
			list.add(new Moudel(R.drawable.wqss, "申请代理", SqdlActivity.class));
		}
		list.add(new Moudel(R.drawable.wdyqm, "邀请码", MyYqmActivity.class));
		
		list.add(new Moudel(R.drawable.wddp, "点评", MyDiscussListActivity.class));
		// A new adapter is built each time rather than notifying the old one.
		listView.setAdapter(new UserAdapter(mContext, list));
	}
	BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent in) {
			Logger.info("接收更新未读条数广播===============" + in.getAction());
			// The action is one of the two registered in onCreateView; "user" rebuilds name, photo
			// and grid together.
			if (in.getAction().equals("user")) {	
				setUser();
			}else if(in.getAction().equals("photo")){
				// The extra holds only a relative image path, which is appended to a fixed upload
				// base before display.
				String imgpath="http://img.school-app.example/upload/"+in.getStringExtra("imgpath");
				Logger.info("###################imgpath="+imgpath);
				bitmapUtils.display(photo,imgpath);
			}
		}
	};

	

}
