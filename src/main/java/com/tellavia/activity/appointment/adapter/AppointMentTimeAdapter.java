/*
 * Binds AppointMentTime slots to appointment_simulator_date_item rows, each showing the slot time
 * and how many places remain. A slot whose open value is the string "true" is drawn highlighted
 * when its position equals index, and plain otherwise. Any other value gets the unavailable
 * colours whatever the selection. setIndex records the chosen position and redraws.
 */
package com.tellavia.activity.appointment.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solrino.school.R;
import com.tellavia.activity.appointment.entity.AppointMentTime;

import java.util.List;

public class AppointMentTimeAdapter extends BaseAdapter {
	/**
	 * -1 matches no position, so no row starts highlighted.
	 */
	private int index = -1;
	private List<AppointMentTime> data;
	private Activity activity;
	private LayoutInflater inflater;

	public AppointMentTimeAdapter(Activity activity,List<AppointMentTime> basicList) {
		this.activity = activity;
		this.data=basicList;
	}

	public List<AppointMentTime> getData() {
		return data;
	}

	/**
	 * Nothing here checks that the slot at this position is open. A closed slot is still drawn as
	 * unavailable.
	 */
	public void setIndex(int index) {
		this.index = index;
		notifyDataSetChanged();
	}

	public void setData(List<AppointMentTime> data) {
		this.data = data;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public AppointMentTime getItem(int position) {
		return this.data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Inflates once per new row and caches both text views in the tag, so recycled rows skip
		// findViewById.
		if (convertView == null) {
			holder = new ViewHolder();
			inflater = LayoutInflater.from(activity);
			convertView = inflater.inflate(R.layout.appointment_simulator_date_item,parent, false);
			holder.icon=(TextView)convertView.findViewById(R.id.icon);
			holder.name=(TextView)convertView.findViewById(R.id.name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.name.setText(data.get(position).getTime());
		holder.icon.setText("可约："+data.get(position).getKyrs()+"人");
		// Compared as a string, so only exactly "true" counts as open. null or "TRUE" fall to the
		// unavailable branch.
		if ("true".equals(data.get(position).getOpen())) {
			// Each branch sets the background and both text colours, so a recycled view never
			// keeps another row's highlight.
			if(position==index){
				convertView.setBackgroundColor(activity.getResources().getColor(R.color.appointment_date_bg_check));
				holder.icon.setTextColor(activity.getResources().getColor(R.color.appointment_date_text_check));
				holder.name.setTextColor(activity.getResources().getColor(R.color.appointment_date_text_check));
			}else{
				convertView.setBackgroundColor(activity.getResources().getColor(R.color.appointment_date_bg_uncheck));
				holder.icon.setTextColor(activity.getResources().getColor(R.color.appointment_date_text_uncheck));
				holder.name.setTextColor(activity.getResources().getColor(R.color.appointment_date_text_uncheck));
			}
		}else{
			convertView.setBackgroundColor(activity.getResources().getColor(R.color.appointment_date_bg_uncheck));
			holder.icon.setTextColor(activity.getResources().getColor(R.color.appointment_date_text_un));
			holder.name.setTextColor(activity.getResources().getColor(R.color.appointment_date_text_un));
		}
		return convertView;
	}
	
	public static class ViewHolder {
		TextView icon;
		TextView name;
	}
}
