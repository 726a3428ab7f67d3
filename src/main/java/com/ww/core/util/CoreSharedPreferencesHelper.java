/*
 * Reads and writes typed values in one private preferences file, committing each write
 * synchronously. Getters use different defaults: null for strings, -1 for getInt, 0 for score and
 * version, 1 for level, and a string resource for theme. checkClick and setClick keep, per key, a
 * counter, a timestamp and a wait interval to limit how often an action may proceed; setUser and
 * getUser store name and password together as one comma-joined string.
 */
package com.ww.core.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.ww.core.R;

import java.util.Date;

public class CoreSharedPreferencesHelper {
	/**
	 * One hour in milliseconds: 1000*60*60 = 3,600,000.
	 */
	public static final int TIME_CLICK = 1000*60*60*1;
	private Context context;
	 private static final String PREFS_NAME = "sdfg";
	 public CoreSharedPreferencesHelper(Context context){
		 this.context=context;
	 }

	 public void setValue(String key, String value) {
		 SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, 0);
		 SharedPreferences.Editor editor = settings.edit();
		 editor.putString(key, value);
		 // commit blocks until the value is written; its success result is ignored.
		 editor.commit();
	 }
	public String getValue(String key) {
		 return context.getSharedPreferences(PREFS_NAME, 0).getString(key, null);
	 }
	 
	public void setInt(String key, int value) {
		 SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, 0);
		 SharedPreferences.Editor editor = settings.edit();
		 editor.putInt(key, value);
		 editor.commit();
	 }

	public int getInt(String key) {
		 return context.getSharedPreferences(PREFS_NAME, 0).getInt(key, -1);
	 }

	public String getTheme(){
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, 0);
		 return settings.getString("theme", context.getResources().getString(R.string.moren));
	}
	public void setTheme(String theme){
		 SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, 0);
		 SharedPreferences.Editor editor = settings.edit();
		 editor.putString("theme",theme);
		 editor.commit();
	}
	
	public int getScore(){
		return context.getSharedPreferences(PREFS_NAME, 0).getInt("score", 0);
	}
	
	public void setScore(int score){
		 SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, 0);
		 SharedPreferences.Editor editor = settings.edit();
		 editor.putInt("score",score);
		 editor.commit();
	}
	
	public int getVersion(){
		return context.getSharedPreferences(PREFS_NAME, 0).getInt("version", 0);
	}
	
	public void setVersion(int score){
		 SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, 0);
		 SharedPreferences.Editor editor = settings.edit();
		 editor.putInt("version",score);
		 editor.commit();
	}
	
	public int getLevel(){
		return context.getSharedPreferences(PREFS_NAME, 0).getInt("level", 1);
	}
	
	public void setLevel(int level){
		 SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, 0);
		 SharedPreferences.Editor editor = settings.edit();
		 editor.putInt("level",level);
		 editor.commit();
	}
	public void addLevel(){
		// From the default level 1 the first call stores 2.
		int old=getLevel();
		 SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, 0);
		 SharedPreferences.Editor editor = settings.edit();
		 editor.putInt("level",old+1);
		 editor.commit();
	}
	/**
	 * Trace for a new key: the count starts at 1, so the first two calls pass and store 2 and then
	 * 3; from the third call on, a call passes only if more than an hour has passed since the
	 * previous call, which resets the count to 0 and allows three more calls before the check
	 * applies again.
	 */
	public boolean checkClick(String key){
		boolean bool=true;
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, 0);
		long time=settings.getLong("time_"+key, 0);
		long jiang=settings.getLong("jiange_"+key, 0);
		int num=settings.getInt(key, 1);
		Logger.info(time+" "+" "+jiang+" "+num+"=========");
		if(num<3){
			setClick(key, ++num);
			
		}else{

			Logger.info("new Date().getTime()-time="+(new Date().getTime()-time));
			// A refused call still raises the count and, through setClick, restamps the time, so
			// repeated calls within the hour keep pushing the next allowed call later.
			if(new Date().getTime()-time>jiang){
				Logger.info("editor.putInt(key, 0)==================");
				setClick(key,0);
			}else{
				setClick(key, ++num);
				bool=false;
			}
		}
		
		return bool;
	}
	public void  setClick(String key,int num){
		 SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, 0);
		 SharedPreferences.Editor editor = settings.edit();
		// Counts of 3 or more set the wait to TIME_CLICK; lower counts, including the reset to 0,
		// set no wait.
		if(num<3){
			Logger.info("num<3==========");
			editor.putLong("jiange_"+key, 0);
		}else{
			Logger.info("num>=3==========");
			editor.putLong("jiange_"+key, TIME_CLICK);
		}
		editor.putLong("time_"+key, new Date().getTime());
		editor.putInt(key,num);
		editor.commit();
	}
	
	
	public String[] getUser(){
		String user=context.getSharedPreferences(PREFS_NAME, 0).getString("user", null);
		// Returns null when nothing is stored; a comma inside the name or password gives more than
		// two parts.
		String[] parts=user!=null?user.split(","):null;
		// only the user name is logged, never the stored password
		Logger.info("get user"+(parts!=null?parts[0]:null));
		return parts;
	}
	public void setUser(String user,String psw){
		 SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, 0);
		 SharedPreferences.Editor editor = settings.edit();
		 editor.putString("user", user+","+psw);
		 Logger.info("save user"+user);
		 editor.commit();
	}
	
	public void setIdSession(String idSession){
		 SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, 0);
		 SharedPreferences.Editor editor = settings.edit();
		 editor.putString("idSession", idSession);
		 editor.commit();
	}
	
	public String getIdSession(){
		return context.getSharedPreferences(PREFS_NAME, 0).getString("idSession", null);
	}
}
