package com.ww.core.util;

import android.os.Environment;

import java.io.File;

public class Constants {
	// 本地数据库路径
	public static final String DATABASE_PATH = Environment.getExternalStorageDirectory() + "/ww/";
	static {
		File f = new File(DATABASE_PATH);
		if (!f.exists()) {
			f.mkdirs();
		} 
	}

	public static final boolean DEBUG = false; // 调试状态
}
