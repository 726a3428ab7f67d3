/*
 * Fills a list of orders, one row each, with the order's description and an action button whose
 * label, color and click behavior come from the order's status string. Rows are recycled through a
 * MyView holder that also keeps the button's original background so reused rows can be reset.
 * Status "1" opens FanxianDialog, status "-5" sends a withdrawal request on a worker thread whose
 * result reaches the handler on the thread that built the adapter, and the other listed statuses
 * show a fixed label with no click listener.
 */
package com.solrino.school.activity.more;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.solrino.school.R;
import com.solrino.school.activity.school.FanxianDialog;
import com.solrino.school.activity.school.entity.DingDan;
import com.solrino.school.activity.school.http.SchoolHttpUtil;
import com.ww.core.util.StringUtils;
import com.ww.core.widget.dialog.AlertDialog;
import com.ww.core.widget.dialog.MsgDialog;

import java.util.List;

@SuppressLint("HandlerLeak") 
public class DingdanAdapter extends BaseAdapter {
	private Context context;
	private Activity activity;
	private LayoutInflater lif;
	private List<DingDan> list;

	public DingdanAdapter(Context context, List<DingDan> list,Activity activity) {
		this.context = context;
		this.list = list;
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		MyView mv;
		if (convertView == null) {
			mv = new MyView();
			lif = LayoutInflater.from(context);
			convertView = lif.inflate(R.layout.activity_dingdan_item, null);
			// Captured only when the row is first inflated, before any status branch recolors the
			// button, so it keeps the layout's own background for later resets.
			mv.bg = convertView.findViewById(R.id.tuiding).getBackground();
			convertView.setTag(mv);
		} else {
			mv = (MyView) convertView.getTag();
		}
		
		// Final copy so the click listeners below can reach this row's button.
		final MyView view = mv;
		
		mv.tuiding = (Button) convertView.findViewById(R.id.tuiding);
		mv.desc = (TextView) convertView.findViewById(R.id.txt);
        
		mv.desc.setText(list.get(position).getDesc()); 
		// A recycled row first drops the earlier order's listener and gets back its clickable
		// state and the button's own background; the branches below then set this order's.
		mv.tuiding.setOnClickListener(null);
		mv.tuiding.setClickable(true);
		mv.tuiding.setBackground(mv.bg);
		// The status checks run in order; a null or empty status, or any code not listed, falls to
		// the final branch and hides the button.
		if(StringUtils.isNotEmpty(list.get(position).getStatus()) && "1".equals(list.get(position).getStatus())){
			mv.tuiding.setText("申请返现");
			mv.tuiding.setVisibility(View.VISIBLE);
			// position and list are captured, so the dialog gets the id of the order this row was
			// bound to when the listener was set.
			mv.tuiding.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					FanxianDialog fanxianDialog = new FanxianDialog(activity);
					String dingdan = list.get(position).getId();
					fanxianDialog.show(dingdan,position);
					// The button switches to the waiting label and gray as soon as the dialog
					// opens, before any result comes back.
					view.tuiding.setText("等待返现");
					view.tuiding.setBackgroundResource(R.color.gray);
					view.tuiding.setClickable(false);
				}
			});
		}else if(StringUtils.isNotEmpty(list.get(position).getStatus()) && "-4".equals(list.get(position).getStatus())){
			mv.tuiding.setText("返现成功");
			mv.tuiding.setVisibility(View.VISIBLE);
			mv.tuiding.setBackgroundResource(R.color.gray);
		}else if(StringUtils.isNotEmpty(list.get(position).getStatus()) && "-5".equals(list.get(position).getStatus())){
			mv.tuiding.setText("申请退学");
			mv.tuiding.setVisibility(View.VISIBLE);
			mv.tuiding.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The button is made unclickable before the request starts, so further taps
					// cannot send a second request while it runs.
					view.tuiding.setText("等待审核");
					view.tuiding.setBackgroundResource(R.color.gray);
					view.tuiding.setClickable(false);
					// The request runs off the UI thread; what 0 shows the success tip, what 1
					// the failure.
					new Thread(new Runnable() {
						@Override
						public void run() {
							boolean b = SchoolHttpUtil.tuiding(context, list.get(position).getId());
							handler.sendEmptyMessage(b ? 0 : 1);
						}
					}).start();
				}
			});
		}else if(StringUtils.isNotEmpty(list.get(position).getStatus()) && "-3".equals(list.get(position).getStatus())){
			mv.tuiding.setText("等待返现");
			mv.tuiding.setVisibility(View.VISIBLE);
			mv.tuiding.setBackgroundResource(R.color.gray);
		}else if(StringUtils.isNotEmpty(list.get(position).getStatus()) && "-1".equals(list.get(position).getStatus())){
			mv.tuiding.setText("等待审核");
			mv.tuiding.setVisibility(View.VISIBLE);
			mv.tuiding.setBackgroundResource(R.color.gray);
		}else if(StringUtils.isNotEmpty(list.get(position).getStatus()) && "-2".equals(list.get(position).getStatus())){
			mv.tuiding.setText("退学成功");
			mv.tuiding.setVisibility(View.VISIBLE);
			mv.tuiding.setBackgroundResource(R.color.red);
		}else{
			mv.tuiding.setVisibility(View.GONE);
		}
		
		return convertView;
	} 
	
	
	private static class MyView {
		private TextView desc; 
		private Button tuiding; 
		private Drawable bg;
	}

	/**
	 * Handler() binds to the Looper of the thread that creates the adapter, so these dialogs run
	 * on that thread; building the adapter on the UI thread keeps them there.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			AlertDialog dialog = new AlertDialog(context);
			switch (msg.what) {
			case 0:
				dialog.tip("提示", "您已申请退学，请等待管理员审核");
				break;
			case 1:
				MsgDialog.show(context, "退订失败");
				break;
			case 3:
				MsgDialog.show(context, "申请返现成功，等待管理员审核。");
				break;
			case 4:
				dialog.tip("提示", "申请返现失败，请稍后再试。");
				break;
			}
		};
	};
	
}
