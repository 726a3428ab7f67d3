/*
 * Shows the questions for the school whose id arrives in the "idSchool" intent extra, and lets the
 * user post a new one. Network calls run on plain background threads. Each stores its result in
 * the list or message field and then posts a code to the handler: 0 binds the loaded list and 1
 * shows the message. A successful post runs getData again, so the new question appears after the
 * reload.
 */
package com.solrino.school.activity.school;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.solrino.school.R;
import com.solrino.school.activity.school.adapter.QuestionAdapter;
import com.solrino.school.activity.school.entity.Question;
import com.solrino.school.activity.school.http.SchoolHttpUtil;
import com.ww.core.activity.MyActivity;
import com.ww.core.util.StringUtils;
import com.ww.core.widget.edittext.SendEditText;

import java.util.List;

@SuppressLint("HandlerLeak")
public class QuestionListActivity extends MyActivity {
	Context context;
	private String jxid = "";
	String message;

	Button button_send;
	SendEditText txt_send;
	private ListView listview;

	private List<Question> list;
	QuestionAdapter questionAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_question_list);
		context = this;
		jxid = getIntent().getStringExtra("idSchool");
		findView();
		getData();
	}

	private void findView() {
		button_send = (Button) findViewById(R.id.button_send);
		txt_send = (SendEditText) findViewById(R.id.txt_send);
		listview = (ListView) findViewById(R.id.listView);
		setTitle("问题");
		button_send.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Blank input stops here and no request is made. When saving, the worker thread
				// reads the text from the field again.
				if (StringUtils.isNotEmpty(txt_send.getText().toString())) {
					new Thread(new Runnable() {
						public void run() {
							boolean flag = SchoolHttpUtil.saveQuestion(context,
									jxid, txt_send.getText().toString());
							if (flag) {
								message = "发送成功";
								handler.sendEmptyMessage(1);
								// On success the list is reloaded, and case 0 shows it in a new
								// adapter.
								getData();
							} else {
								message = "发送失败";
								handler.sendEmptyMessage(1);
							}
						}
					}).start();

				} else
					showMessage("内容不能为空");
			}
		});
	}

	/**
	 * The handler is created on the main thread while the activity is built, so handleMessage runs
	 * there and may touch views. The worker threads pass their results only through the list and
	 * message fields.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// Every loaded list gets a new adapter, so a reload after sending shows too.
				questionAdapter = new QuestionAdapter(context, list);
				listview.setAdapter(questionAdapter);
				break;
			case 1:
				showMessage(message);
				break;
			}

		}
	};

	/**
	 * This is also called from the send thread after a successful save, and each call starts its
	 * own thread.
	 */
	private void getData() {
		new Thread(new Runnable() {
			public void run() {
				list = SchoolHttpUtil.questionList(context, jxid);
				handler.sendEmptyMessage(0);
			}
		}).start();
	}
}
