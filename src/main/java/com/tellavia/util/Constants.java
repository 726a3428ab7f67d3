/*
 * Holds shared storage paths and a debug flag; the static block runs when the class loads and
 * creates the database and picture directories, so both exist before any path is used.
 */
package com.tellavia.util;

import android.content.Context;
import android.os.Environment;

import com.tellavia.activity.MyApplication;

import java.io.File;

public class Constants {
	// 本地数据库路径
	public static final String DATABASE_PATH = Environment.getExternalStorageDirectory() + "/ww/";
	// 图片临时目录(应用私有目录, Android 10+ 不能写公共存储)
	public static final String BASEPICPATH = picDir(MyApplication.getContext());
	static {
		File f = new File(DATABASE_PATH);
		if (!f.exists()) {
			f.mkdirs();
		} 
		new File(BASEPICPATH).mkdirs();
	}

	public static final boolean DEBUG = false; // 调试状态

	private static String picDir(Context context) {
		// Null when external storage is unavailable; internal files then hold the pictures.
		File dir = context.getExternalFilesDir(null);
		if (dir == null) {
			dir = context.getFilesDir();
		}
		return dir.getAbsolutePath() + "/pic/";
	}
}
