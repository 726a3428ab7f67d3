/*
 * Binds the user's booked training sessions to appointment_my_item rows. Each row shows the time,
 * subject, coach, plate and phone, plus three action views whose label, colour, clickability and
 * click handling all follow the entry's state string. getView reuses views through ViewHolder,
 * fills the text, attaches listeners that capture that row's state, and then sets how each action
 * view looks. Cancel and check-in clicks show a loading dialog and call AppointMentHttpUtil. The
 * comment view opens AppointMentDiscussActivity, and tapping the phone row opens the dialer.
 */
package com.tellavia.activity.appointment.adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrino.school.R;
import com.tellavia.activity.appointment.AppointMentDiscussActivity;
import com.tellavia.activity.appointment.entity.AppointMentMy;
import com.tellavia.activity.appointment.http.AppointMentHttpUtil;
import com.tellavia.activity.common.dialog.MsgDialog;
import com.tellavia.util.ProgressDialogUtil;
import com.tellavia.util.TimeUtils;

import java.util.List;

public class AppointMentMyAdapter extends BaseAdapter {
	/**
	 * setIndex stores this value and triggers a redraw, but getView never reads it.
	 */
	private int index = 0;
	private List<AppointMentMy> data;
	private Activity activity;
	private LayoutInflater inflater;

	public AppointMentMyAdapter(Activity activity, List<AppointMentMy> basicList) {
		this.activity = activity;
		this.data = basicList;
	}
	public List<AppointMentMy> getData() {
		return data;
	}

	public void setIndex(int index) {
		this.index = index;
		notifyDataSetChanged();
	}

	/**
	 * Replaces the list without calling notifyDataSetChanged, so rows keep the old entries until
	 * the caller notifies.
	 */
	public void setData(List<AppointMentMy> data) {
		this.data = data;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public AppointMentMy getItem(int position) {
		return this.data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as its id.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// A fresh row inflates the layout once and caches its views in a ViewHolder kept as the
		// tag. Recycled rows take that holder instead of calling findViewById again.
		if (convertView == null) {
			holder = new ViewHolder();
			inflater = LayoutInflater.from(activity);
			convertView = inflater.inflate(R.layout.appointment_my_item, parent,false);
			holder.content = (TextView) convertView.findViewById(R.id.content);
			holder.sc = (TextView) convertView.findViewById(R.id.sc);
			holder.cx= (TextView) convertView.findViewById(R.id.cx);
			holder.pl= (TextView) convertView.findViewById(R.id.pl);
			holder.pxkm= (TextView) convertView.findViewById(R.id.pxkm);
			holder.jlxm= (TextView) convertView.findViewById(R.id.jlxm);
			holder.cph= (TextView) convertView.findViewById(R.id.cph);
			holder.sjh= (TextView) convertView.findViewById(R.id.sjh);
			holder.sjh_lin= (LinearLayout) convertView.findViewById(R.id.sjh_lin);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final AppointMentMy am=this.data.get(position);
		holder.content.setText("培训时间：" + am.getYyrq()+"("+am.getYysj()+")");
		holder.pxkm.setText("培训科目：" + am.getPxkm());
		holder.jlxm.setText("教练员：" + am.getJlxm());
		holder.cph.setText("车牌号：" + am.getCph());
		holder.sjh.setText("手机号：" + am.getSjh());
		//0:未上车 1:未下车 2:已完成 3:已评论 -1:取消 -2:逾期
		final String state=am.getState();
		holder.sc.setTag(state);
		// Cancel acts only for state "0". "-2" shows a contact-staff message, and any other state
		// does nothing on click.
		holder.cx.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if ("0".equals(state)) {
						ProgressDialogUtil.getIntence(activity).onLoading("");
						// Reads the entry from the list as it stands at click time, not the am
						// captured at bind.
						AppointMentHttpUtil.cancel(activity, data.get(position), holder.cx);
				}else if ("-2".equals(state)){
					MsgDialog.show(activity, "请联系驾校工作人员处理");
				}
			}
		});
		holder.pl.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// "2" opens the discussion screen for a new comment with sfypl false. "3" also
				// passes the saved comment fields, with sfypl true. "-1" and any other state only
				// show a message.
				if ("2".equals(state)) {
					Intent intent = new Intent(activity, AppointMentDiscussActivity.class);
					intent.putExtra("yyid",data.get(position).getId());
					intent.putExtra("schoolId", data.get(position).getJxid());
					intent.putExtra("schoolIcon",data.get(position).getJxtb());
					intent.putExtra("schoolName",data.get(position).getJxm());
					intent.putExtra("schoolDesc",data.get(position).getJxjj());
					// The cast makes the extra a float, so the receiver must read it as a float.
					intent.putExtra("schoolStar",(float)data.get(position).getJxxj());
					intent.putExtra("sfypl", false);
					activity.startActivity(intent);
				} else if("3".equals(state)) {
					Intent intent = new Intent(activity, AppointMentDiscussActivity.class);
					intent.putExtra("yyid",data.get(position).getId());
					intent.putExtra("schoolId", data.get(position).getJxid());
					intent.putExtra("schoolIcon",data.get(position).getJxtb());
					intent.putExtra("schoolName",data.get(position).getJxm());
					intent.putExtra("schoolDesc",data.get(position).getJxjj());
					intent.putExtra("schoolStar",(float)data.get(position).getJxxj());
					intent.putExtra("plxx", data.get(position).getPlxx());
					intent.putExtra("crcm", data.get(position).getCrcm());
					intent.putExtra("wmyy", data.get(position).getWmyy());
					intent.putExtra("jxtd", data.get(position).getJxtd());
					intent.putExtra("jxzl", data.get(position).getJxzl());
					intent.putExtra("sfypl", true);
					activity.startActivity(intent);
				} else if ("-1".equals(state)){
					MsgDialog.show(activity, "该预约已取消，不能进行评论");
				}else{
					MsgDialog.show(activity, "完成后才可以评论");
				}
			}
		});
		holder.sc.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Check-in is ignored for "-1" and "-2". yysj must contain "~", because index 1 of
				// the split is read: "08:00~10:00" gives start "08:00" and end "10:00", and each
				// is joined to yyrq with a space.
				if (!"-1".equals(state)&&!"-2".equals(state)) {
					String kssj=am.getYyrq()+" "+am.getYysj().split("~")[0];
					String jssj=am.getYyrq()+" "+am.getYysj().split("~")[1];
					// The start time is checked only for "0" and the end time only for "1". If
					// TimeUtils.compareDate returns false for that time, or the state is any other
					// one that gets a click, the update request is sent.
					if ("0".equals(state)&&TimeUtils.compareDate(kssj)) {
						MsgDialog.show(activity, "预约时间还没到，您不能进行上车打卡操作");
					}else if ("1".equals(state)&&TimeUtils.compareDate(jssj)) {
						MsgDialog.show(activity, "练车时间还没结束，您不能进行下车打卡操作");
					}else{
						ProgressDialogUtil.getIntence(activity).onLoading("");
						AppointMentHttpUtil.update(activity,holder.sc, data.get(position));
					}

				}
			}
		});
		
		//0:未上车 1:未下车 2:已完成 3:已评论 -1:取消
		if ("-1".equals(state)) {
			// setOnClickListener makes a view clickable, so the setClickable calls below must come
			// after the listeners are attached to decide the final state.
			holder.cx.setClickable(false);
			holder.cx.setText("已取消");
			holder.cx.setTextColor(activity.getResources().getColor(R.color.line));
		}else if ("-2".equals(state)) {
			// An overdue row's cancel view stays clickable so its listener can show the
			// contact-staff message.
			holder.cx.setClickable(true);
			holder.cx.setText("已违约");
			holder.cx.setTextColor(activity.getResources().getColor(R.color.red));
		}else{
			holder.cx.setText("取消");
			// For the remaining states the cancel view is enabled only while TimeUtils.compareDate
			// is true for the start time. "1", "2" and "3" also get this label, but the listener
			// acts only on "0".
			String kssj=am.getYyrq()+" "+am.getYysj().split("~")[0];
			if (TimeUtils.compareDate(kssj)) {
				holder.cx.setClickable(true);
				holder.cx.setTextColor(activity.getResources().getColor(R.color.appointment_main_text_check));
			}else{
				holder.cx.setClickable(false);
				holder.cx.setTextColor(activity.getResources().getColor(R.color.line));
			}
			
		}
		// Check-in reads as boarding for "0" and alighting for "1". Every other state, including
		// "-1" and "-2", shows it as done and unclickable.
		if("0".equals(state)){
			holder.sc.setClickable(true);
			holder.sc.setText("上车打卡");
			holder.sc.setTextColor(activity.getResources().getColor(R.color.appointment_main_text_check));
		}else if ("1".equals(state)) {
			holder.sc.setClickable(true);
			holder.sc.setText("下车打卡");
			holder.sc.setTextColor(activity.getResources().getColor(R.color.appointment_main_text_check));
		}else{
			holder.sc.setText("已完成");
			holder.sc.setClickable(false);
			holder.sc.setTextColor(activity.getResources().getColor(R.color.line));
		}
		if ("3".equals(state)) {
			holder.pl.setText("已评论");
			holder.pl.setTextColor(activity.getResources().getColor(R.color.line));
		}else if ("-1".equals(state)||"-2".equals(state)) {
			holder.pl.setText("去评论");
			holder.pl.setTextColor(activity.getResources().getColor(R.color.line));
		}else{
			holder.pl.setText("去评论");
			holder.pl.setTextColor(activity.getResources().getColor(R.color.appointment_main_text_check));
		}
		holder.sjh_lin.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Dials whatever number the current list entry holds at click time.
				callPhone(data.get(position).getSjh());
			}
		});
		return convertView;
	}

	/**
	 * Fields are package-private and assigned only in getView.
	 */
	public static class ViewHolder {
		TextView content;
		TextView sc;//上车
		TextView cx;//撤销
		TextView pl;//评论
		TextView pxkm;//培训科目
		TextView jlxm;//教练员
		TextView cph;//车牌号
		TextView sjh;//手机号
		LinearLayout sjh_lin;//电话点击
	}
	/**
	 * ACTION_DIAL opens the dialer with the number filled in (ACTION_CALL would need the CALL_PHONE
	 * runtime permission); a null number still yields "tel:null".
	 */
	public void callPhone(String phoneNumber){
	     Intent intent = new Intent();
	     intent.setAction(Intent.ACTION_DIAL);
	     intent.setData(Uri.parse("tel:" + phoneNumber));
	     activity.startActivity(intent);    
	}
}
