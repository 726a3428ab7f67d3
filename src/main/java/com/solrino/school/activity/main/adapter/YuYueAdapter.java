/*
 * Binds a list of YuYue entries to list rows, each showing the entry's description and a comment
 * button. Tapping the button opens a PingLunDialog. Submitting it starts a worker thread that
 * sends the text through SchoolHttpUtil.pinglun. The result comes back to the handler as a
 * message, which shows a MsgDialog and, on success, sets that entry's status to 1 in the shared
 * list. A status of 1 makes the row's button read 已评论 and be disabled the next time the row is
 * bound.
 */
package com.solrino.school.activity.main.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.solrino.school.R;
import com.solrino.school.activity.school.PingLunDialog;
import com.solrino.school.activity.school.entity.YuYue;
import com.solrino.school.activity.school.http.SchoolHttpUtil;
import com.ww.core.util.DeviceUtil;
import com.ww.core.widget.dialog.MsgDialog;

import java.util.List;

public class YuYueAdapter extends BaseAdapter{

	private Context context;
	private List<YuYue> list;
	private LayoutInflater lif;
	
	
	public List<YuYue> getList() {
		return list;
	}

	public void setList(List<YuYue> list) {
		this.list = list;
	}

	public YuYueAdapter(Context context,List<YuYue> list) {
		super();
		this.context = context;
		this.list = list;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		// A final copy of the position, so the nested listeners and the worker thread can capture
		// the row index.
		final int po = position;
		MyView mv;
		// New rows get a MyView holder stored as the view's tag, and recycled rows take the holder
		// back from the tag. Both view fields are looked up again below on every call.
		if (convertView== null) {
			mv = new MyView();
			lif = LayoutInflater.from(context);
			convertView = lif.inflate(R.layout.activity_yuyue_item, null);
			convertView.setTag(mv);
		}else{
			mv = (MyView) convertView.getTag();
		}
		mv.tuiding = (Button) convertView.findViewById(R.id.tuiding);
		mv.desc = (TextView) convertView.findViewById(R.id.txt);
		mv.desc.setText(list.get(po).getDesc());
		// Status 1 marks an entry that already has a comment, so its button is disabled. Any other
		// value leaves the button enabled for commenting.
		if (list.get(position).getStatus() == 1) {
			mv.tuiding.setText("已评论");
			mv.tuiding.setEnabled(false);
		}else{
			mv.tuiding.setText("评论");
			mv.tuiding.setEnabled(true);
		}
		mv.tuiding.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final PingLunDialog dialog = new PingLunDialog(context);
				dialog.show(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.cancel();
						// Without a network connection the dialog just closes and nothing is sent.
						if (DeviceUtil.checkNet(context)) {
							new Thread(new Runnable() {
								@Override
								public void run() {
									String str = dialog.getStr();
									// The network call runs off the UI thread, so it reports back
									// only through handler messages, never by touching views
									// directly.
									boolean b = SchoolHttpUtil.pinglun(list.get(po).getId(), str, context);
									if (b) {
										Message m = new Message();
										// Message 0 carries the row position in obj, so the
										// handler knows which entry to mark as commented.
										m.obj = po;
										m.what = 0;
										handler.sendMessage(m);
									}else{
										handler.sendEmptyMessage(1);
									}
								}
							}).start();
						}
					}
				});
			}
		});
		return convertView;
	}
	
	/**
	 * Handles the worker thread's results: what 0 means the comment was accepted and what 1 means
	 * it failed. Any other value is ignored.
	 */
	private Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:
				MsgDialog.show(context, "评论成功");
				// obj holds the boxed position; toString followed by parseInt turns it back into
				// the list index. For example, Integer 3 becomes "3", then 3.
				list.get(Integer.parseInt(msg.obj.toString())).setStatus(1);
				break;
			case 1:
				MsgDialog.show(context, "评论失败");
				break;
			default:
				break;
			}
		};
	};

	private static class MyView{
		private Button tuiding;
		private TextView desc;
	}
}
