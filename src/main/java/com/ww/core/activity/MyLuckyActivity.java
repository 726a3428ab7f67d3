/*
 * Runs a prize-wheel screen. onCreate and onResume both call initView, which fills the colour and
 * text arrays, wires the arrow button and starts the LotteryView; run calls begin, which enables
 * rotation and may start a looping sound. When the wheel stops, LotteryView calls showEndRotate,
 * which hands the text to the handler; the handler shows the result, parses the points into
 * setCion, and stops the sound and arrow animation. checkClick, initCion and setCion are empty
 * hooks here.
 */
package com.ww.core.activity;

import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.ww.core.R;
import com.ww.core.util.CoreSharedPreferencesHelper;
import com.ww.core.util.ImageUtil;
import com.ww.core.util.Logger;
import com.ww.core.widget.lucky.DynamicImage;
import com.ww.core.widget.lucky.LotteryView;
import com.ww.core.widget.lucky.RotateListener;

import java.util.ArrayList;

public class MyLuckyActivity extends MyActivity implements RotateListener{
	private LotteryView lotteryView;
	public TextView right_txt;
	private SoundPool soundPool = null;
	private int explosionId = 0;
	private int playSourceId = 0;
	private DynamicImage arrowBtn;
	public TextView info;
	private int [] itemColor;
	private String [] itemText;
	private CoreSharedPreferencesHelper helper;
	public ArrayList<String> arrayList;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.lottery_rotary);
		setTitle("幸运大转盘");
		helper=new CoreSharedPreferencesHelper(this);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		initView();
		if(soundPool == null){
			soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
			explosionId = soundPool.load(this, R.raw.music, 1);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		Logger.info("============onResume");
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		initView();
		// Leaves rotation disabled after each resume, so the next arrow click goes to checkClick
		// rather than spinning.
		lotteryView.rotateDisable();
		if(soundPool == null){
			soundPool= new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
			explosionId=soundPool.load(this,R.raw.music , 1);
		}
		
	}
	public void initView() {
		initItem();
		right_txt=(TextView) findViewById(R.id.right_txt);
		info = (TextView)findViewById(R.id.info);
		arrowBtn = (DynamicImage)findViewById(R.id.arrowBtn);
		lotteryView = (LotteryView)findViewById(R.id.lotteryView);
		
		right_txt.setVisibility(View.VISIBLE);
		Drawable db= ImageUtil.getDrawable(this, R.drawable.biz_pc_main_money_icon);
		db.setBounds(0, 0,db.getMinimumWidth(), db.getMinimumHeight()); 
		right_txt.setCompoundDrawables(db,null, null, null);  
		initCion();
		arrowBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With rotation disabled the click is passed to checkClick; with it enabled, a
				// click while idle sets award 0 and starts the spin, and a click during a spin
				// does nothing.
				if(!lotteryView.isRotateEnabled()){
					Logger.info("lotteryView.isRotateEnabled() false============checkClick====");
					checkClick();
				}else{
					if(!lotteryView.isRoating()){
						lotteryView.setAwards(0);
						lotteryView.setRoating(true);
					}
				}
			}
		});
		lotteryView.initAll(itemColor,itemText);
		lotteryView.setRotateListener(this);
		lotteryView.start();
	}
	
	public void checkClick(){
	}
	public void initCion() {
	}
	public void run() {
		Logger.info("============run====");
		begin(Math.abs(50), 8, false);
		arrowBtn.startRoation(new int[]{R.drawable.arrow_green,R.drawable.arrow_red}, 200);
	}
	public void initItem() {
		// Eight colours against six labels; initAll receives both arrays as they are.
		itemColor = new int[]{0xffb0e0e6,0xff444444,0xff008b8b,0xffffa500,0xff5fff00,0xfff08080,0xffb0c4de,0xffffffff};
		itemText=new String[]{"  1个积分","  5个积分","  8个积分","  10个积分","  15个积分","  20个积分"};
	}
	/**
	 * 开始抽奖
	 */
	public void begin(float speed,int group,boolean isRoating){
		lotteryView.setDirection(speed, group, isRoating);
		lotteryView.rotateEnable();
		// Sound plays when the yinxiao preference is unset or reads true; loop count -1 repeats it
		// until the handler stops playSourceId.
		if(helper.getValue("yinxiao")==null || Boolean.parseBoolean(helper.getValue("yinxiao"))){
			playSourceId = soundPool.play(explosionId, 1 ,1 ,0 ,-1 ,1);
		}
	}
	public Handler handler= new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if(!lotteryView.isRotateEnabled()){
				info.setText("恭喜您获得了"+msg.obj);
				info.setTextSize(25);
				info.setGravity(Gravity.CENTER_HORIZONTAL);
				// For "  5个积分", trim gives "5个积分", the replace leaves "5", and setCion(5) runs;
				// text without that suffix makes parseInt throw.
				setCion(Integer.parseInt(msg.obj.toString().trim().replace("个积分", "")));
				soundPool.stop(playSourceId);
				arrowBtn.stopRotation();
			}
		}
	};
	public void setCion(int cion){
	}
	@Override
	public void showEndRotate(String text) {
		// Posting through handler puts the result on the thread that created the activity's
		// handler, whatever thread LotteryView calls from.
		Message message=new Message();
		message.obj=text;
		handler.sendMessage(message);
	}
}
