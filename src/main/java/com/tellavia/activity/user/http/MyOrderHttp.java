/*
 * Reads a reply's data array into a list of MyNotice items that hold each element's msg and time,
 * then logs the count; the body matches MyNoticeHttp.getNotice.
 */
package com.tellavia.activity.user.http;

import com.tellavia.activity.user.entity.MyNotice;
import com.tellavia.util.Logger;
import com.tellavia.util.http.HttpClientUtil;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyOrderHttp {
	
	public static List<MyNotice> getOrder(ResponseInfo<String> responseInfo) {
			
		List<MyNotice> mList = new ArrayList<MyNotice>();
		
		try {
			JSONObject obj  = HttpClientUtil.getJSONObject(responseInfo);
			// On a malformed body or a missing msg or time key, the exception is caught and the
			// partial list is returned, never null.
			JSONArray array = obj.getJSONArray("data");
			
			for(int i=0;i<array.length();i++){
				JSONObject jo = array.getJSONObject(i);
				
				MyNotice myNotice = new MyNotice();
				myNotice.setMsg(jo.getString("msg"));
				myNotice.setTime(jo.getString("time"));
				
				mList.add(myNotice);
			}
			
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		Logger.info("getNotice=========="+mList.size());
		
		return mList;	
		
	}	
	
}
