/*
 * Parses the server's JSON replies for the main screen into lists of schools and notice titles.
 * getSchool turns each element of the "data" array into a School, works out its distance from the
 * "jd"/"wd" coordinates, and then replaces the local school cache with the new list. getNotice
 * keeps only each element's title. Both methods catch every exception and return whatever was
 * collected before the failure, so a partial list can come back.
 */
package com.tellavia.activity.main.http;

import android.content.Context;

import com.tellavia.activity.MyApplication;
import com.tellavia.activity.main.db.MainSchoolDBHelper;
import com.tellavia.activity.school.entity.School;
import com.tellavia.util.BaiduMapNavigationUtil;
import com.tellavia.util.Logger;
import com.tellavia.util.http.HttpClientUtil;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MainHttpUtil {

	public static List<School> getSchool(Context context, ResponseInfo<String> responseInfo){
		List<School> list = new ArrayList<School>();

		try {
			JSONObject json = HttpClientUtil.getJSONObject(responseInfo);
			JSONArray jsonArray = json.getJSONArray("data");

			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonOject = jsonArray.getJSONObject(i);
				School school = new School();
				school.setId(jsonOject.getString("id"));
				// The image is stored as a full URL: a fixed upload base path followed by the
				// "icon" file name.
				school.setImage("http://img.drivingschool.example/upload/" + jsonOject.getString("icon"));
				school.setAddress(jsonOject.getString("address"));
				school.setName(jsonOject.getString("name"));
				school.setPrice(jsonOject.getString("xsjg"));
				school.setJd(jsonOject.getString("jd"));
				school.setWd(jsonOject.getString("wd"));
				// The distance is computed from the raw "jd"/"wd" strings through
				// BaiduMapNavigationUtil, which needs the caller's context.
				school.setDistance(BaiduMapNavigationUtil.getDistance(context, jsonOject.getString("jd"), jsonOject.getString("wd")));

				list.add(school);
			}
			// This is reached only if the whole array parsed without an exception. An empty result
			// leaves the cached rows untouched. Delete runs before insert, so the table then holds
			// only this response's schools.
			if(list.size()>0){
				MainSchoolDBHelper mainSchoolDBHelper = new MainSchoolDBHelper(MyApplication.instance.getApplicationContext());
				mainSchoolDBHelper.delete();
				new MainSchoolDBHelper(MyApplication.instance.getApplicationContext()).insert(list);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		Logger.info("getSchool=========="+list.size());
		return list;
	}
	
	public static List<String> getNotice(ResponseInfo<String> responseInfo){
		List<String> list = new ArrayList<String>();

		try {
			JSONObject json = HttpClientUtil.getJSONObject(responseInfo);
			JSONArray jsonArray = json.getJSONArray("data");

			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonOject = jsonArray.getJSONObject(i);
				
				// Only the title is kept. Other fields of each notice are ignored.
				list.add(jsonOject.getString("title"));
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		Logger.info("getSchool=========="+list.size());
		return list;
	}
}
