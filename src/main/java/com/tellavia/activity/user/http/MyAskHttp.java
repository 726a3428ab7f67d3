/*
 * Turns a server reply into a PageMsg of MyAsk items, one per element of the data array, always
 * marked as a single page.
 */
package com.tellavia.activity.user.http;

import com.tellavia.activity.user.entity.MyAsk;
import com.tellavia.entity.PageMsg;
import com.tellavia.util.http.HttpClientUtil;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyAskHttp {
	
	// 得到我的问题列表
	public static PageMsg getMyAskList(ResponseInfo<String> responseInfo) {
		
		PageMsg pageMsg = new PageMsg();
		List<MyAsk> mList = new ArrayList<MyAsk>();
		
		try {
			JSONObject obj = HttpClientUtil.getJSONObject(responseInfo);
			// If the body cannot be parsed or has no data array, the exception is caught below and
			// an empty list results.
			JSONArray arry = obj.getJSONArray("data");

			// 服务器一次返回全部问题(不分页), 只有1页
			pageMsg.setTotalPages(1);
			
			for (int i = 0; i < arry.length(); i++) {
				JSONObject jo = arry.getJSONObject(i);
				
				MyAsk myAsk = new MyAsk();
		
				mList.add(myAsk);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		// The list is set even after a failure, so callers get an empty list rather than null.
		pageMsg.setList(mList);
		return pageMsg;
	}
}
