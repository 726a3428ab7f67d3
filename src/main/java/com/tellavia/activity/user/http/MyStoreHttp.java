/*
 * Builds PageMsg pages for the user's saved articles and saved forum topics. getMyStoreList parses
 * the data array into Topic items and, as a side effect, records each returned topic id in shared
 * preferences as saved. getMyDiscussList does not read the reply and produces a fixed list.
 */
package com.tellavia.activity.user.http;

import com.tellavia.activity.MyApplication;
import com.tellavia.activity.school.entity.Discuss;
import com.tellavia.activity.tribune.entity.Topic;
import com.tellavia.entity.PageMsg;
import com.tellavia.util.SharedPreferencesHelper;
import com.tellavia.util.http.HttpClientUtil;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyStoreHttp {

	// 返回我的文章收藏
	public static PageMsg getMyDiscussList(ResponseInfo<String> responseInfo) {
				
		PageMsg pageMsg = new PageMsg();
		// Three pages are reported and twenty identical Discuss entries are returned, whatever
		// responseInfo holds.
		pageMsg.setTotalPages(3);
		
		List<Discuss> mList = new ArrayList<Discuss>();
		
		for(int i=0;i<20;i++){
			Discuss d = new Discuss();			
			d.setId("1");
			d.setName("李明");
			d.setPhoto("http://o.app.qq.com/res/openqq/img/templ1.jpg");
			d.setTime("2015-02-02 03:21");
			d.setContent("提供全面信息服务，满足用户对信息的随时获取，提高信息获提供全面信息服务，满足用户对信息的随时获取，提高信息获取的便提供全面信息服务，满足用户对信息的随时获取，提高信息获取的便提供全面信息服务，满足用户对信息的随时获取，提高信息获取的便取的便");
			mList.add(d);
		}		

		pageMsg.setList(mList);
		return pageMsg;
	}
	
	// 返回我的问题收藏
	public static PageMsg getMyStoreList(ResponseInfo<String> responseInfo) {
		
		PageMsg pageMsg = new PageMsg();
		pageMsg.setTotalPages(1);
		List<Topic> mList = new ArrayList<Topic>();
		
		// MyApplication.instance must be set before this runs, or the call throws
		// NullPointerException.
		SharedPreferencesHelper sp = new SharedPreferencesHelper(MyApplication.instance.getApplicationContext());
		
		try {
			JSONObject obj = HttpClientUtil.getJSONObject(responseInfo);
			JSONArray arry = obj.getJSONArray("data");

			for (int i = 0; i < arry.length(); i++) {
				JSONObject jo = arry.getJSONObject(i);
				
				Topic topic = new Topic();
				topic.setId(jo.getString("id"));
				
				// Here fttps is read as a JSON array, unlike the comma-separated string that
				// MyDiscussHttp.getMyStoreList splits.
				JSONArray jsonArray = jo.getJSONArray("fttps");
				ArrayList<String> urlList = new ArrayList<String>();
				for(int j=0;j<jsonArray.length(); j++){
					urlList.add("http://img.example/upload/" + jsonArray.getString(j));
				}
				
				// Marks the topic as saved under the key "sc_" plus its id, for example "sc_42".
				// This runs before the remaining getString calls, so a topic that fails after this
				// point is still marked.
				sp.setValue("sc_"+ jo.getString("id"), "true");
				topic.setImages(urlList);
				topic.setTime(jo.getString("ftsj"));
				topic.setUserName(jo.getString("ftrnc"));
				topic.setUserPhoto("http://img.example/upload/" + jo.getString("ftrtx"));
				topic.setContent(jo.getString("ftnr"));
				mList.add(topic);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		pageMsg.setList(mList);
		return pageMsg;
	}
}
