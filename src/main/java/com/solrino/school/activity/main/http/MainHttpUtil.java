/*
 * Fetches home-screen data from the server through HttpClientUtil and turns the JSON replies into
 * entity objects or a message string. Each method builds its request parameters, calls a relative
 * endpoint by GET or POST, logs the reply, checks its numeric "code", and copies fields out of
 * "data" by hand. Any network or parsing exception is printed and swallowed, so callers always get
 * a non-null result: an empty or partly filled object, a list of the items read before the
 * failure, or the default text.
 */
package com.solrino.school.activity.main.http;

import android.content.Context;

import com.solrino.school.activity.main.entity.SlideNews;
import com.solrino.school.activity.school.entity.School;
import com.solrino.school.activity.school.entity.YuYue;
import com.ww.core.util.Logger;
import com.ww.core.util.http.HttpClientUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 首页相关的网络请求
 */
public class MainHttpUtil {

	/**
	 * 获取幻灯片详情
	 * 
	 * @param context
	 * @param id
	 * @return
	 */
	public static SlideNews getSlideDetail(Context context, String id) {
		// Created before the request so that a null reply, a code of 2 or a parse failure still
		// returns an object, with empty fields or only the ones set before the failure.
		SlideNews sn = new SlideNews();
		Map<String, String> params = new HashMap<String, String>();
		params.put("id", id);
		try {

			JSONObject jsonObj = HttpClientUtil.getJsonByPost(context,
					"apps/location/getSlideDetail", params);
			if (jsonObj != null) {
				Logger.info("-------" + jsonObj.toString());
				int code = jsonObj.getInt("code");
				// Only code 2 counts as failure here; any other code, 200 included, is read as a
				// detail in "data".
				if (code != 2) {
					JSONObject jo = jsonObj.getJSONObject("data");
					sn.setTitle(jo.getString("title"));
					sn.setImage(jo.getString("image"));
					sn.setPublishtime(jo.getString("publishtime"));
					sn.setContent(jo.getString("content"));
					sn.setType(jo.getString("type"));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sn;
	}

	/**
	 * 获取幻灯片列表
	 * 
	 * @param context
	 * @return
	 */
	public static List<SlideNews> updateSlideList(Context context) {
		// Items are added one at a time, so if item 3 of 5 lacks a key, the exception ends the
		// loop and the first two stay in the returned list.
		List<SlideNews> list_news = new ArrayList<SlideNews>();
		try {
			JSONObject jsonObj = HttpClientUtil.getJsonByGet(context,
					"apps/school/getSlideList");
			if (jsonObj != null) {
				Logger.info("-------" + jsonObj.toString());
				int code = jsonObj.getInt("code");
				if (code == 200) {
					JSONArray ja = jsonObj.getJSONArray("data");
					for (int i = 0; i < ja.length(); i++) {
						JSONObject jo = ja.getJSONObject(i);
						SlideNews sn = new SlideNews();
						sn.setIdSlide(jo.getString("id"));
						sn.setTitle(jo.getString("title"));
						sn.setImage(jo.getString("image"));
						// The server's "category" and "time" keys feed the type and publish-time
						// fields.
						sn.setType(jo.getString("category"));
						sn.setContent(jo.getString("content"));
						sn.setPublishtime(jo.getString("time"));
						list_news.add(sn);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return list_news;
	}

	/**
	 * 获取驾校列表
	 * 
	 * @param context
	 * @return
	 */
	public static List<School> schoolList(Context context) {
		List<School> list_school = new ArrayList<School>();
		try {
			JSONObject jsonObj = HttpClientUtil.getJsonByGet(context,
					"apps/school/getSySchools");
			if (jsonObj != null) {
				Logger.info("-------" + jsonObj.toString());
				int code = jsonObj.getInt("code");
				// Unlike the detail calls, the list calls accept only code 200; any other code
				// yields an empty list.
				if (code == 200) {
					JSONArray ja = jsonObj.getJSONArray("data");
					for (int i = 0; i < ja.length(); i++) {
						JSONObject jo = ja.getJSONObject(i);
						School t = new School();
						t.setId(jo.getString("id"));
						t.setName(jo.getString("name"));
						t.setLocation(jo.getString("location"));
						t.setXsjg(jo.getString("xsjg"));
						t.setJiaotong(jo.getString("jtfs"));
						// These three values are read with getInt, so a non-numeric value throws
						// and ends the loop, keeping the schools already added.
						t.setTjzs(jo.getInt("xj"));
						t.setNum_jiaolian(jo.getInt("jlrs"));
						t.setRenqi(jo.getInt("xyrs"));
						t.setIcon(jo.getString("icon"));
						t.setFxje(jo.getString("fxje"));
						list_school.add(t);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list_school;
	}

	/**
	 * 获取教练预约信息
	 * 
	 * @param context
	 * @return
	 */
	public static YuYue getYuYue(Context context) {

		YuYue yuYue = new YuYue();
		Map<String, String> params = new HashMap<String, String>();
		try {

			JSONObject jsonObj = HttpClientUtil.getJsonByPost(context,
					"apps/jlyy/getJlyyInfoList", params);
			List<String> datas = new ArrayList<String>();

			if (jsonObj != null) {
				Logger.info("-------" + jsonObj.toString());
				int code = jsonObj.getInt("code");
				if (code != 2) {
					JSONObject jo = jsonObj.getJSONObject("data");
					String day = jo.getString("day");
					datas.add(day);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return yuYue;
	}

	/**
	 * 修改密码
	 * 
	 * @param context
	 * @param uid
	 * @param oldPsw
	 * @param newPsw
	 * @return
	 */
	public static String setPsw(Context context, String uid, String oldPsw,
			String newPsw) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("uid", uid);
		params.put("oldPsw", oldPsw);
		params.put("newPsw", newPsw);
		// Returned when the reply is null, the code is 2 or parsing fails; otherwise the server's
		// "data" text replaces it, whatever that text says.
		String msg = "修改密码失败";
		try {

			JSONObject jsonObj = HttpClientUtil.getJsonByPost(context,
					"apps/jlyy/updatePwd", params);

			if (jsonObj != null) {
				Logger.info("-------" + jsonObj.toString());
				int code = jsonObj.getInt("code");
				if (code != 2) {
					msg = jsonObj.getString("data");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return msg;
	}
}
