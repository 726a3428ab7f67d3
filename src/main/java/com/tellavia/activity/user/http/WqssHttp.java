/*
 * Extracts the server's "msg" text from a save reply, falling back to the fixed failure text when
 * the body is not JSON or lacks "msg".
 */
package com.tellavia.activity.user.http;

import com.lidroid.xutils.http.ResponseInfo;

import org.json.JSONObject;

//学员网签
public class WqssHttp {
	//保存网签结果
	public static String getSaveWqssResult(ResponseInfo<String> responseInfo){
		String msg="注册失败";
		try {
			msg=new JSONObject(responseInfo.result).getString("msg");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return msg;
	}
}
