/*
 * Interprets server replies for agent applications: the outcome of submitting one, the stored
 * application with its review status, and a page of commission settlements. Each method catches
 * all exceptions and returns a default object or message, so callers check the returned value
 * instead of handling errors.
 */
package com.tellavia.activity.user.http;

import com.tellavia.activity.user.entity.Dljs;
import com.tellavia.activity.user.entity.Sqdl;
import com.tellavia.entity.PageMsg;
import com.tellavia.util.StringUtils;
import com.tellavia.util.http.HttpClientUtil;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SqdlHttp {

	/**
	 * Returns null when the data field is the string "true" and the server's msg otherwise; a
	 * parse or missing-key failure gives a fixed failure message. For example,
	 * {"data":"false","msg":"x"} returns "x".
	 */
	public static String getSubmitResult(ResponseInfo<String> responseInfo) {
		
		String result = null;
		try {
			// The body is parsed directly here, not through HttpClientUtil as in getDlcxs.
			JSONObject object = new JSONObject(responseInfo.result);
			if (!"true".equals(object.getString("data"))) {
				result = object.getString("msg");
			}
		} catch (Exception e) {
			result = "提交申请代理失败";
		}
		return result;
	}
	
	public static Sqdl getResult(ResponseInfo<String> responseInfo) {
		Sqdl r = new Sqdl();
		
		try {
			
			JSONObject object = new JSONObject(responseInfo.result);
			JSONObject obj  = object.getJSONObject("data");
					
			// A null or absent proxy means no application exists, so msg stays null and every
			// other field stays unset.
			if(obj.isNull("proxy")){
				r.setMsg(null);
				
			}else{
				JSONObject jObject = obj.getJSONObject("proxy");
				
				// A value that StringUtils.isNotEmpty rejects is replaced by an empty string, so
				// these fields are non-null once parsing reaches them. Each key is still read with
				// getString, which throws when the key is absent.
				r.setEmail(StringUtils.isNotEmpty(jObject.getString("yx")) ? jObject.getString("yx") : "" );
				r.setMsg(obj.getString("shjgxq"));
				r.setNj(StringUtils.isNotEmpty(jObject.getString("nj")) ? jObject.getString("nj") : "");
				r.setSfzh(StringUtils.isNotEmpty(jObject.getString("sfz")) ? jObject.getString("sfz") : "");
				r.setXb(StringUtils.isNotEmpty(jObject.getString("xb")) ? jObject.getString("xb") : "");
				r.setXm(StringUtils.isNotEmpty(jObject.getString("xm")) ? jObject.getString("xm") : "");
				r.setXq(StringUtils.isNotEmpty(jObject.getString("xq")) ? jObject.getString("xq") : "");
				r.setXx(StringUtils.isNotEmpty(jObject.getString("xx")) ? jObject.getString("xx") : "");
				r.setZfbxm(StringUtils.isNotEmpty(jObject.getString("zfbxm")) ? jObject.getString("zfbxm") : "");
				r.setZfbzh(StringUtils.isNotEmpty(jObject.getString("zfbzh")) ? jObject.getString("zfbzh") : "");
				r.setId(jObject.getString("id"));
				
				// An approved review (shjg "true") forces status "1"; otherwise the status is the
				// application's own sfyx value.
				if("true".equals(obj.getString("shjg")) ){
					r.setStatus("1");
				}else{
					r.setStatus(jObject.getString("sfyx"));
				}				
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return r;
	}	

	// 得到代理结算列表
	public static PageMsg getDlcxs(ResponseInfo<String> responseInfo) {
		
		PageMsg pageMsg = new PageMsg();
		
		List<Dljs> mList = new ArrayList<Dljs>();

		try {
			JSONObject obj = HttpClientUtil.getJSONObject(responseInfo);
			
			// Only code 200 fills the page; any other code returns a PageMsg with no list and no
			// next page set.
			if (obj != null && obj.getInt("code") == 200) {
				JSONObject o = obj.getJSONObject("data");
				pageMsg.setNextPage(o.getInt("nextPage"));
				
				JSONArray arry = o.getJSONArray("list");

				for (int i = 0; i < arry.length(); i++) {
					JSONObject jo = arry.getJSONObject(i);

					Dljs ds = new Dljs();
					ds.setGmsj(jo.getString("gmsj"));
					ds.setGmrxm(jo.getString("gmrxm"));
					ds.setJssj(jo.getString("jssj"));
					// Amounts get 元 appended, so "100" becomes "100元".
					ds.setDlf(jo.getString("dlf") + "元");
					ds.setZje(jo.getString("zje") + "元");
					
					mList.add(ds);
				}

				// The list is attached only after every element has parsed; a failure inside the
				// loop leaves the list unset.
				pageMsg.setList(mList);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return pageMsg;
	}
	
	

	
}
