/*
 * Builds a path inside the app's Downloads folder, falling back to internal storage when
 * getExternalFilesDir returns null.
 */
package com.tellavia.util;

import android.os.Environment;

import com.tellavia.activity.MyApplication;

import java.io.File;

/**
 * 文件工具
 */
public class FileUtil {

	/**
	 * 下载目录(应用私有的 Download 目录)+文件名
	 */
	public static String getDownLoadFullPath(String fileName) {
		File dir = MyApplication.getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
		if (dir == null) {
			dir = new File(MyApplication.getContext().getFilesDir(), Environment.DIRECTORY_DOWNLOADS);
		}
		// Only the path string is built; the folder is not created here.
		return dir.getAbsolutePath() + "/" + fileName;
	}
}
