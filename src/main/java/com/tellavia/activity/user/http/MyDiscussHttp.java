/*
 * Parses server replies into PageMsg pages for the user's own reviews and for saved forum topics.
 * Both methods read the data array of the JSON body, build one entity per element, report a single
 * total page and always attach the list. A parse failure therefore yields an empty or partial list
 * instead of an exception.
 */
package com.tellavia.activity.user.http;

import com.tellavia.activity.tribune.entity.Topic;
import com.tellavia.activity.user.entity.MyDiscuss;
import com.tellavia.entity.PageMsg;
import com.tellavia.util.http.HttpClientUtil;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyDiscussHttp {

	// 返回我的评论列表
	public static PageMsg getMyDiscussList(ResponseInfo<String> responseInfo) {
				
		PageMsg pageMsg = new PageMsg();
		List<MyDiscuss> mList = new ArrayList<MyDiscuss>();
		
		try {
			JSONObject obj = HttpClientUtil.getJSONObject(responseInfo);
			JSONArray arry = obj.getJSONArray("data");

			// 服务器一次返回全部评论(不分页), 只有1页
			pageMsg.setTotalPages(1);
			
			// jo.getString throws on any missing key, which ends the loop; items added before that
			// element stay in the list.
			for (int i = 0; i < arry.length(); i++) {
				JSONObject jo = arry.getJSONObject(i);
				
				MyDiscuss discuss = new MyDiscuss();
				discuss.setDlwz(jo.getString("dlwz"));
				discuss.setId(jo.getString("id"));
				discuss.setJlcs(jo.getString("jlcs"));
				discuss.setJlfw(jo.getString("jlfw"));
				discuss.setJlrs(jo.getString("jlrs"));
				discuss.setJtbj(jo.getString("jtbj"));
				discuss.setJxhj(jo.getString("jxhj"));
				discuss.setClyr(jo.getString("clyr"));
				// The server sends only the icon's file name; the fixed upload prefix turns it
				// into a full URL.
				discuss.setJxicon("http://img.example/upload/" + jo.getString("jxicon"));
				discuss.setJxm(jo.getString("jxm"));
				discuss.setPlxx(jo.getString("plxx"));
				discuss.setXj(jo.getString("xj"));
				
				
				mList.add(discuss);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		pageMsg.setList(mList);
		return pageMsg;
	}
	
	// 返回我的问题收藏
	public static PageMsg getMyStoreList(ResponseInfo<String> responseInfo) {
		
		PageMsg pageMsg = new PageMsg();
		// The page count is set before parsing, so it is 1 even if the reply fails.
		pageMsg.setTotalPages(1);
		
		List<Topic> mList = new ArrayList<Topic>();

		try {
			JSONObject obj = HttpClientUtil.getJSONObject(responseInfo);
			JSONArray arry = obj.getJSONArray("data");

			for (int i = 0; i < arry.length(); i++) {
				JSONObject jo = arry.getJSONObject(i);
				
				Topic topic = new Topic();
				topic.setId(jo.getString("id"));
				
				// fttps is one comma-separated string; for example "a.jpg,b.jpg" gives two URLs.
				// An empty string splits into one empty element, which gives the bare prefix as a
				// URL.
				String[] imgs = jo.getString("fttps").split(",");
				ArrayList<String> urlList = new ArrayList<String>();
				for(int j=0;j<imgs.length; j++){
					urlList.add("http://img.example/upload/" + imgs[j]);
				}
				
				topic.setImages(urlList);
				topic.setTime(jo.getString("fbsj"));
				topic.setUserName(jo.getString("fbrnc"));
				// Unlike the images, the poster's photo value is stored as received, without the
				// upload prefix.
				topic.setUserPhoto(jo.getString("fbrtx"));
				topic.setContent(jo.getString("fbnr"));
				mList.add(topic);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		pageMsg.setList(mList);
		return pageMsg;
	}
}
