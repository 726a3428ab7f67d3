/*
 * Streams audio from a URL with one MediaPlayer and shows its progress on a SeekBar and two
 * TextViews. Construction starts a one-second Timer; while audio plays and the bar is not pressed,
 * its task posts to a Handler that reads position and duration and writes them as mm:ss. start()
 * creates the player and prepares it asynchronously. onPrepared then starts playback, sets the
 * bar's maximum to the duration and seeks to the last recorded position, if there is one. The
 * Context constructor makes new widgets that are not in any layout, so progress is tracked without
 * visible views.
 */
package com.ww.core.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

public class MusicUtil {
	private static final String TAG = "->MusicUtil";
	/**
	 * Last position in ms read by the handler; it survives stop(), so a later start() resumes
	 * there once the player is prepared.
	 */
	private int playPosition;
	private int playDuration;
	public MediaPlayer mediaPlayer;
	private String mediaUrl;
	private SeekBar skbProgress;
	private TextView textProgress;
	private TextView maxProgress;
	public boolean pause=false;

	private Timer mTimer = new Timer();

	public MusicUtil(Context context, String mediaUrl) {
		this.mediaUrl=mediaUrl;
		skbProgress = new SeekBar(context);
		textProgress = new TextView(context);
		maxProgress = new TextView(context);
		mTimer.schedule(mTimerTask, 0, 1000);
		Log.i("->MusicUtil", mediaUrl);
	}

	public MusicUtil(String mediaUrl,SeekBar skb,TextView text,TextView max) {
		this.mediaUrl=mediaUrl;
		skbProgress=skb;
		textProgress=text;
		maxProgress=max;
		mTimer.schedule(mTimerTask, 0, 1000);
		Log.i("->MusicUtil", mediaUrl);
	}

	public void start() {
		Log.i("->MusicUtil", "start()");
		if (mediaPlayer == null) {
			try {
				mediaPlayer = new MediaPlayer();
				mediaPlayer.setOnBufferingUpdateListener(bufferingUpdateListener);
				mediaPlayer.setOnPreparedListener(preparedListener);
				mediaPlayer.setOnCompletionListener(completionListener);
			} catch (Exception e) {
				Log.e(TAG, "start()", e);
			}
		}
		playNet(0);
	}

	public boolean pause() {
		// Returns true if this call paused playback and false if it resumed it; with no player the
		// previous flag comes back unchanged.
		boolean flag=pause;
		if (mediaPlayer != null) {
			try {
				// If isPlaying throws, pause keeps its old value and that value decides the
				// toggle.
				pause=mediaPlayer.isPlaying();
			} catch (IllegalStateException e) {
				Log.e(TAG, "pause()", e);
			}
			if(pause){
				mediaPlayer.pause();
			}else{
				mediaPlayer.start();
			}
			Log.i(TAG, "pause="+pause);
			flag=pause;
		}
		return flag;
	}

	public void stop() {
		Log.i(TAG, "stop()");
		if (mediaPlayer != null) {
			mediaPlayer.release();
		}
		// Clearing the field after release lets start() build a fresh player.
		mediaPlayer = null;
	}

	public void play(int playPosition) {
		Log.i(TAG, "play("+playPosition+")");
		if (mediaPlayer != null) {
			try {
				mediaPlayer.seekTo(playPosition);
			} catch (IllegalStateException e) {
				Log.e(TAG, "play()", e);
			}
		}
	}

	@SuppressWarnings("deprecation")
	private void playNet(int msec) {
		try {
			// reset returns a reused player to the idle state, where setDataSource is allowed.
			mediaPlayer.reset();
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setDataSource(mediaUrl);
			mediaPlayer.prepareAsync();
			mediaPlayer.setLooping(false);
		} catch (IOException e) {
			Log.e(TAG, "playNet(),IOException", e);
		} catch (Exception e) {
			Log.e(TAG, "playNet(),Exception", e);
		}
	}

	private TimerTask mTimerTask = new TimerTask() {
		@Override
		public void run() {
			if (mediaPlayer != null) {
				try {
					// Skipping updates while the bar is pressed keeps the timer from moving the
					// thumb under the user's finger.
					if (mediaPlayer.isPlaying() && !skbProgress.isPressed()) {
						handleProgress.sendEmptyMessage(0);
					}
				} catch (IllegalStateException e) {
					Log.e(TAG, "mTimerTask,run()", e);
				}
			}
		}
	};

	private Handler handleProgress = new Handler() {
		public void handleMessage(Message msg) {
			if (mediaPlayer != null) {
				playPosition = mediaPlayer.getCurrentPosition();
				playDuration = mediaPlayer.getDuration();
				// A duration of 0 or -1, before it is known, leaves the views untouched.
				if (playDuration > 0) {
					skbProgress.setProgress(playPosition);
					textProgress.setText(formatTime(playPosition));
					maxProgress.setText(formatTime(playDuration));
				}
			}
		};
	};

	private MediaPlayer.OnBufferingUpdateListener bufferingUpdateListener = new MediaPlayer.OnBufferingUpdateListener() {
		@Override
		public void onBufferingUpdate(MediaPlayer mp, int percent) {
			int max = skbProgress.getMax();
			// The buffered percent scales the bar's maximum: a max of 200000 at 50% gives a
			// secondary progress of 100000.
			int sp = max * percent / 100;
			skbProgress.setSecondaryProgress(sp);
		}
	};

	private MediaPlayer.OnPreparedListener preparedListener = new MediaPlayer.OnPreparedListener() {
		@Override
		public void onPrepared(MediaPlayer mp) {
			Log.i(TAG, "MyPreparedListener,onPrepared()");
			if (mediaPlayer != null) {
				mediaPlayer.start();
				skbProgress.setMax(mediaPlayer.getDuration());
				if (playPosition > 0) {
					mediaPlayer.seekTo(playPosition);
				}
			}
		}
	};

	private MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
		@Override
		public void onCompletion(MediaPlayer mp) {
			Log.i(TAG, "MyPreparedListener,onCompletion()");
		}
	};

	/**
	 * 125000 ms formats as 02:05; an hour or more wraps, so 3725000 ms also shows 02:05.
	 */
	public String formatTime(long time) {
		Date date=new Date(time);
		SimpleDateFormat sdf=new SimpleDateFormat("mm:ss",Locale.CHINESE);
		// 按GMT格式化，时长不受本地时区偏移影响
		sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
		return sdf.format(date);
	}

}
