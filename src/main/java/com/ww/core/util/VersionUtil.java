/*
 * Asks the Bmob backend for the newest T_VERSION row whose ROW_CODE is above the installed
 * versionCode. Rows are filtered, sorted with ROW_CODE descending and limited to one. The result
 * reaches the caller's Handler as message 100 carrying the row, or as empty message 99 when no row
 * is newer. Query errors are only logged and send no message.
 */
package com.ww.core.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.listener.FindListener;

import com.ww.core.entity.T_VERSION;

import java.util.List;

public class VersionUtil {
	/** 服务器表名 */
	public static String T_VERSION = "T_VERSION";
	/** 列名 */
	public static final String ROW_CODE = "ROW_CODE";
	/** 列名 */
	public static final String ROW_NAME = "ROW_NAME"; // String
	/** 列名 */
	public static final String ROW_INFO = "ROW_INFO"; // String
	/** 列名 */
	public static final String ROW_FILE_URL = "ROW_FILE_URL"; // File

	public static void checkVersion(Context activity, final Handler versionHandler) {
		BmobQuery<T_VERSION> bq = new BmobQuery<T_VERSION>();
		bq.addWhereGreaterThan(ROW_CODE, DeviceUtil.getVersionCode(activity));
		Logger.info(" checkVersion now code:" + DeviceUtil.getVersionCode(activity));
		bq.order("-" + ROW_CODE);
		bq.setLimit(1);
		try {
			bq.findObjects(activity, new FindListener<T_VERSION>() {
				@Override
				public void onSuccess(List<T_VERSION> bmobObjectLists) {
					Logger.info(" checkVersion onSuccess:" + bmobObjectLists.size());
					if (bmobObjectLists.size() > 0) {
						T_VERSION v = bmobObjectLists.get(0);
						// The row's file must be non-null here, or this log call throws before the
						// message is sent.
						Logger.info("onSuccess===================" + v.getROW_INFO() + "\n" + v.getROW_FILE_URL().getFileUrl());
						Message msg = new Message();
						msg.what = 100;
						msg.obj = v;
						versionHandler.sendMessage(msg);
					} else {
						versionHandler.sendEmptyMessage(99);
					}
				}

				@Override
				public void onError(int code, String msg) {
					Logger.info("checkVersion===================" + msg);
				}
			});
		} catch (Exception e) {
			Log.d("bmob", "查询错误: " + e.getMessage());
		}
	}

}
