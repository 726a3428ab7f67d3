/*
 * Home screen whose six image buttons open ordered practice, random practice, exam and the guide
 * screens. On creation it also makes sure the question database is present. checkDb copies the
 * bundled raw database to DATABASE_PATH on a worker thread when the file is missing or reported
 * empty. A progress dialog stays up until the handler hides it once the copy ends. onClick builds
 * one intent per button. The two practice buttons pass "type" values that TrainActivity uses to
 * choose its list.
 */
package com.ww.drivetrain.activity.slide;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.ww.core.activity.MyActivity;
import com.ww.core.util.FileUtil;
import com.ww.drivetrain.R;
import com.ww.drivetrain.activity.ExamActivity;
import com.ww.drivetrain.activity.MiJiActivity;
import com.ww.drivetrain.activity.QianActivity;
import com.ww.drivetrain.activity.TrainActivity;
import com.ww.drivetrain.activity.XinShouActivity;
import com.ww.drivetrain.db.ScoreDBHelper;
import com.ww.drivetrain.util.Constants;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class MainFragment extends MyActivity implements View.OnClickListener {
	ImageView shunxuButton, suijiButton, examButton, xinshouButton, mijiButton,qianButton;
	Activity context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		 super.onCreate(savedInstanceState); 
		 requestWindowFeature(Window.FEATURE_NO_TITLE); 
		setContentView(R.layout.activity_slide_main);
		context = this;
		
		shunxuButton = (ImageView) findViewById(R.id.a);
		suijiButton = (ImageView) findViewById(R.id.b);
		examButton = (ImageView) findViewById(R.id.c);
		mijiButton = (ImageView) findViewById(R.id.d);
		xinshouButton = (ImageView) findViewById(R.id.e);
		qianButton = (ImageView) findViewById(R.id.f);

		shunxuButton.setOnClickListener(this);
		suijiButton.setOnClickListener(this);
		examButton.setOnClickListener(this);
		mijiButton.setOnClickListener(this);
		xinshouButton.setOnClickListener(this);
		qianButton.setOnClickListener(this);
		
		checkDb();

	}

	
	
	/**
	 * 将数据库拷贝进去
	 * 检测，是否更新
	 */
	private void checkDb() {
		// Both branches run the same copy. The second re-copies over an existing file when
		// checkEmpty returns true. The existence and emptiness checks themselves run on the main
		// thread.
		if(!new File(Constants.DATABASE_PATH+"drivetrain").exists()){
			showProgressDialog(context);
			new Thread(new Runnable() {
				@Override
				public void run() {
					FileUtil.copyDbFile(getResources().openRawResource(R.raw.train), Constants.DATABASE_PATH, "drivetrain");
					// Sent after the copy returns so the dialog is dismissed on the main thread.
					// The message code is not read.
					handler.sendEmptyMessage(1);
				}
			}).start();
		}else if(new ScoreDBHelper(context).checkEmpty()){
			showProgressDialog(context);
			new Thread(new Runnable() {
				@Override
				public void run() {
					FileUtil.copyDbFile(getResources().openRawResource(R.raw.train), Constants.DATABASE_PATH, "drivetrain");
					handler.sendEmptyMessage(1);
				}
			}).start();
		}
	}
	
	
	
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// the database copy has finished
			hideProgressDialog();
		}
	};
	
	
	
	/**
	 * Returns null when the asset cannot be opened, after printing the stack trace, so callers
	 * must check for null.
	 */
	public InputStream getInputStreamFromAssets(String fileName) {
		InputStream is = null;
		try {
			is = getResources().getAssets().open(fileName);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return is;
	}

	public void onClick(View v) {
		Intent intent = new Intent();
		// Ids a to f map to the buttons in the order they were assigned in onCreate.
		if (v.getId() == R.id.a) {
			intent.putExtra("type", "shunxu");
			intent.setClass(context, TrainActivity.class);
		} else if (v.getId() == R.id.b) {
			// "suiji" matches none of TrainActivity's named types, so it falls into that
			// activity's random-list branch.
			intent.putExtra("type", "suiji");
			intent.setClass(context, TrainActivity.class);
		} else if (v.getId() == R.id.c) {
			intent.setClass(context, ExamActivity.class);
		} else if (v.getId() == R.id.d) {
			intent.setClass(context, MiJiActivity.class);
		}  else if (v.getId() == R.id.e) {
			intent.setClass(context, XinShouActivity.class);
		}  else if (v.getId() == R.id.f) {
			intent.setClass(context, QianActivity.class);
		} 
		startActivity(intent);
	}

}
