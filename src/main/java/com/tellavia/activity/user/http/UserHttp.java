/*
 * Turns server replies about the user account into messages and stored state, and sends the
 * profile-update and silent re-login requests. submit posts the settings form and passes the reply
 * to update, which stores the returned user JSON through SharedPreferencesHelper and broadcasts
 * "user" before any dialog is shown. A null message from update means success. autoLogin replays
 * the saved uid and password, then either stores the new user JSON or clears it. The remaining
 * parsers map a registration or upload reply to null, a path or a message for the caller to show.
 */
package com.tellavia.activity.user.http;

import android.app.Activity;
import android.content.Context;

import com.tellavia.activity.MyApplication;
import com.tellavia.activity.common.dialog.MsgDialog;
import com.tellavia.util.BroadcastUtil;
import com.tellavia.util.DeviceUtil;
import com.tellavia.util.Logger;
import com.tellavia.util.ProgressDialogUtil;
import com.tellavia.util.SharedPreferencesHelper;
import com.tellavia.util.URLS;
import com.tellavia.util.http.HttpClientUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

//用户相关网络请求
public class UserHttp {
	//注册
		public static String reg(ResponseInfo<String> responseInfo){
			// Returned when the reply is not JSON or has no "msg" field; otherwise the server's
			// own message passes through unchanged.
			String msg="注册失败";
			try {
				msg=new JSONObject(responseInfo.result).getString("msg");
			} catch (Exception e) {
				e.printStackTrace();
			}
			return msg;
		}
		/**
		 * finish closes the calling Activity only on success, so a failed update leaves the form
		 * open for another try.
		 */
		public static void submit( final Activity context,Map<String,String> params,final boolean finish){
			HttpClientUtil.post(context, URLS.MY_USERSET_URL, params, new RequestCallBack<String>() {
				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					String msg=update(responseInfo);
					if(msg!=null){
						MsgDialog.show(context, msg);
					}else {
						MsgDialog.show(context, "修改成功");
						if(finish)context.finish();
					}
					// The ProgressDialogUtil dialog is dismissed on both the success and the
					// failure path.
					ProgressDialogUtil.getIntence(context).dismissDialog();
				}
				@Override
				public void onFailure(HttpException error, String msg) {
					MsgDialog.show(context, "修改失败，请重试");
					ProgressDialogUtil.getIntence(context).dismissDialog();
				}
			});
			
		}
		
		/**
		 * Returns null on success and the failure text otherwise. A reply whose "data" is missing
		 * or JSON null counts as failure, and so does any parse error.
		 */
		private static String update(ResponseInfo<String> responseInfo){
			String msg=null;
			try {
				Logger.info(responseInfo.result);
				String json = responseInfo.result;
				JSONObject jsonObject=new JSONObject(json);
				if(!jsonObject.isNull("data")){
					Context context=MyApplication.getContext();
					SharedPreferencesHelper sp=new SharedPreferencesHelper(context);
					// The whole reply, not just "data", is stored as the current user.
					sp.setUser(responseInfo.result);
					BroadcastUtil.sendBroadcast(MyApplication.getContext(), "user");
				}else {
					msg = "修改失败";
				}
			} catch (Exception e) {
				msg= "修改失败";
				e.printStackTrace();
			}
			return msg;
		}
		public static String getUploadPath(ResponseInfo<String> responseInfo){
			String msg=null;
			try {
				String  data = new JSONObject(responseInfo.result).getString("data");
				// A "data" value of exactly "true" leaves msg null, which is the success signal;
				// any other value, a missing key or bad JSON yields the failure text.
				if("true".equals(data)){
					
				}else {
					msg = "申请提交失败";
				}
			} catch (Exception e) {
				msg="申请提交失败";
				e.printStackTrace();
			}
			return msg;}
		public static void autoLogin(final Context context){
			SharedPreferencesHelper sp=new SharedPreferencesHelper(context);
			 String[] login=sp.getLogin();
			// With no network or no saved credentials the call ends without any request, and the
			// stored user stays as it is.
			if(!DeviceUtil.checkNet2(context)||login==null){
				return;
			}
			Logger.info("autoLogin======================");
			Map<String,String> params=new HashMap<String,String>();
			// login is read as [uid, password], so it must hold at least two entries.
			params.put("uid", login[0]);
			params.put("pwd", login[1]);
			HttpClientUtil.post(context, URLS.MY_LOGIN_URL, params, new RequestCallBack<String>() {
				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					try {
						JSONObject jObject=HttpClientUtil.getJSONObject(responseInfo);
						// Only an exact match on the success message keeps the user. Any other
						// message, a null object or an exception below clears the stored user with
						// setUser(null).
						if(jObject!=null&& "登录成功".equals(jObject.getString("msg"))){
							SharedPreferencesHelper sp=new SharedPreferencesHelper(context);
							sp.setUser(responseInfo.result);
							
						}else if(jObject!=null){
							SharedPreferencesHelper sp=new SharedPreferencesHelper(context);
							sp.setUser(null);
						}else {
							SharedPreferencesHelper sp=new SharedPreferencesHelper(context);
							sp.setUser(null);
						}
					} catch (Exception e) {
						e.printStackTrace();
						SharedPreferencesHelper sp=new SharedPreferencesHelper(context);
						sp.setUser(null);
					}
					
				}
				
				// A network failure does nothing, so the previously stored user stays in place.
				@Override
				public void onFailure(HttpException error, String msg) {
					
				}
			});
		}
		//获取图片上传结果中的图片路径,成功返回路径，没有路径返回null，解析失败返回错误提示信息
		public static String getFilePath(ResponseInfo<String> responseInfo){
			String msg=null;
			try {
				String  filePath="";
				JSONObject data = new JSONObject(responseInfo.result).getJSONObject("jsonp");
				JSONArray jsonArray=data.getJSONArray("data");
				if(jsonArray.length()>0){
					JSONObject jsonObject=(JSONObject)jsonArray.get(0);
					filePath=jsonObject.getString("filePath");
				}
				// An empty "data" array leaves filePath empty, which becomes a null return. A
				// missing "jsonp" or "data" key throws and returns the failure text instead.
				if("".equals(filePath)){
					filePath=null;
				}else {
					msg=filePath;
				}
			} catch (Exception e) {
				msg="申请提交失败";
				e.printStackTrace();
			}
			return msg;}
}
