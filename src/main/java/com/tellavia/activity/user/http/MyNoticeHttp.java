/*
 * Converts a reply's data array into MyNotice items by copying each element's msg and time, then
 * logs how many were read.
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

public class MyNoticeHttp {
	
	public static List<MyNotice> getNotice(ResponseInfo<String> responseInfo) {
			
		List<MyNotice> mList = new ArrayList<MyNotice>();
		
		try {
			JSONObject obj  = HttpClientUtil.getJSONObject(responseInfo);
			// Any parse error or missing key ends parsing; the caught exception leaves the items
			// read so far, possibly none.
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
		
		// The count is logged even after a failure, so 0 here can mean the reply could not be
		// read.
		Logger.info("getNotice=========="+mList.size());
		
		return mList;	
		
	}	
	
}
