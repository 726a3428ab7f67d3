/*
 * Parses a reply's data array into MyYqm invitation-code entries, one per element, for YqmAdapter
 * to display.
 */
package com.tellavia.activity.user.http;

import com.tellavia.activity.user.entity.MyYqm;
import com.tellavia.util.Logger;
import com.tellavia.util.http.HttpClientUtil;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyYqmHttp {
	public static List<MyYqm> getList(ResponseInfo<String> responseInfo) {
		
		List<MyYqm> mList = new ArrayList<MyYqm>();
		
		try {
			JSONObject obj  = HttpClientUtil.getJSONObject(responseInfo);
			JSONArray array = obj.getJSONArray("data");
			
			for(int i=0;i<array.length();i++){
				JSONObject jo = array.getJSONObject(i);
				
				MyYqm myYqm = new MyYqm();
				myYqm.setId(jo.getString("id"));
				// The reply's phone field is stored as the entry's appuserid.
				myYqm.setAppuserid(jo.getString("phone"));
				myYqm.setCategory(jo.getString("category"));
				myYqm.setCode(jo.getString("code"));
				myYqm.setFxje(jo.getString("fxje"));
				
				mList.add(myYqm);
			}			
			
		} catch (Exception e) {
			// A failed parse is only printed; the method returns whatever was collected, which may
			// be empty.
			e.printStackTrace();
		}
		
		// The log text matches the notice parser's, so log lines from here read as getNotice.
		Logger.info("getNotice=========="+mList.size());
		
		return mList;	
		
	}
}
