/*
 * Binds a list of Dljs records to rows of my_dlcx_item, copying three of their string fields into
 * the name, date and dlf text views. Rows are inflated once and reuse a ViewHolder held in the
 * view tag. setList replaces the backing list, and rows change only after notifyDataSetChanged.
 */
package com.tellavia.activity.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solrino.school.R;
import com.tellavia.activity.user.entity.Dljs;

import java.util.List;

/**
 * 代理佣金列表，每行显示购买人、购买时间和佣金
 */
public class DlcxAdapter extends BaseAdapter {

	/**
	 * Any Context works here, since it is used only to get a LayoutInflater.
	 */
	private Context context;
	private List<Dljs> list;

	public DlcxAdapter(Context context, List<Dljs> list) {
		this.context = context;
		this.list = list;
	}

	public void setList(List<Dljs> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Dljs getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.my_dlcx_item, parent, false);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.date = (TextView) convertView.findViewById(R.id.date);
			holder.dlf = (TextView) convertView.findViewById(R.id.dlf);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The three getters go straight to setText, so the values are shown exactly as stored.
		Dljs dljs = list.get(position);
		holder.name.setText(dljs.getGmrxm());
		holder.date.setText(dljs.getGmsj());
		holder.dlf.setText(dljs.getDlf());
		return convertView;
	}

	public static class ViewHolder {
		TextView name, date, dlf;
	}

}
