/*
 * Parses forum responses into Tribune, Topic and PageMsg objects and sends the zan, store and qd
 * requests. The three parsers map the same topic fields and prefix every image and avatar name
 * with one upload base URL. Each parser catches all exceptions and returns whatever was filled
 * before the failure. zan and store keep the pressed state under the "zan_" and "sc_" preference
 * keys that TopicAdapter reads, and they update the given icon in place.
 */
package com.tellavia.activity.tribune.http;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrino.school.R;
import com.tellavia.activity.common.dialog.MsgDialog;
import com.tellavia.activity.tribune.entity.Notice;
import com.tellavia.activity.tribune.entity.Topic;
import com.tellavia.activity.tribune.entity.Tribune;
import com.tellavia.entity.PageMsg;
import com.tellavia.util.Logger;
import com.tellavia.util.SharedPreferencesHelper;
import com.tellavia.util.TimeUtils;
import com.tellavia.util.URLS;
import com.tellavia.util.http.HttpClientUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TribuneHttp {

	/**
	 * 获取交流园信息
	 */
	public static Tribune getTribune(ResponseInfo<String> responseInfo) {
		Tribune result = new Tribune();
		PageMsg page = new PageMsg();
		List<Notice> notices = new ArrayList<Notice>();
		try {
			// getString throws when a key is missing, which aborts the rest of the parse. The
			// notices and page are still attached after the catch, possibly empty.
			JSONObject json = HttpClientUtil.getJSONObject(responseInfo);
			JSONObject data = json.getJSONObject("data");
			result.setHts(data.getString("hts"));
			result.setQds(data.getString("qdcs"));
			result.setSfqd("false");
			result.setImage("http://img.driving-app.example/upload/" + data.getString("tx"));
			JSONArray sqtzs = data.getJSONArray("sqtzs");
			for (int i = 0; i < sqtzs.length(); i++) {
				JSONObject sqtz = sqtzs.getJSONObject(i);
				Notice s = new Notice();
				s.setId(sqtz.getString("id"));
				s.setContent(sqtz.getString("content"));
				s.setTitle(sqtz.getString("title"));
				notices.add(s);
			}
			JSONObject bbs = data.getJSONObject("bbs");
			// totalPages comes from the nested bbs object here, whereas getTopic reads it directly
			// from data.
			page.setTotalPages(bbs.getInt("totalPages"));
			JSONArray list = bbs.getJSONArray("list");
			List<Topic> lists = new ArrayList<Topic>();
			for (int i = 0; i < list.length(); i++) {
				JSONObject jsons = list.getJSONObject(i);
				Topic topic = new Topic();
				topic.setId(jsons.getString("id"));
				// getJSONArray throws when fttps is absent, which ends the whole loop. An empty
				// array gives an empty list, which makes TopicAdapter hide the image strip.
				JSONArray fttps = jsons.getJSONArray("fttps");
				ArrayList<String> images = new ArrayList<String>();
				for (int j = 0; j < fttps.length(); j++) {
					String imgCell = "http://img.driving-app.example/upload/" + fttps.getString(j);
					images.add(imgCell);
				}
				topic.setImages(images);
				topic.setTitle(jsons.getString("ftbt"));
				topic.setTime(jsons.getString("ftsj"));
				topic.setUserName(jsons.getString("ftrnc"));
				topic.setUserPhoto("http://img.driving-app.example/upload/" + jsons.getString("ftrtx"));
				topic.setContent(jsons.getString("ftnr"));
				lists.add(topic);
			}
			page.setList(lists);
		} catch (Exception e) {
			e.printStackTrace();
		}
		result.setNotices(notices);
		result.setPage(page);
		return result;
	}

	/**
	 * 获取我的话题
	 */
	public static List<Topic> getMyTribune(ResponseInfo<String> responseInfo) {
		List<Topic> lists = new ArrayList<Topic>();
		try {
			JSONObject json = HttpClientUtil.getJSONObject(responseInfo);
			// Here data is the topic array itself, with no paging, so a plain list is returned.
			JSONArray list = json.getJSONArray("data");
			for (int i = 0; i < list.length(); i++) {
				JSONObject jsons = list.getJSONObject(i);
				Topic topic = new Topic();
				topic.setId(jsons.getString("id"));
				JSONArray fttps = jsons.getJSONArray("fttps");
				ArrayList<String> images = new ArrayList<String>();
				for (int j = 0; j < fttps.length(); j++) {
					String imgCell = "http://img.driving-app.example/upload/" + fttps.getString(j);
					images.add(imgCell);
				}
				topic.setImages(images);
				topic.setTitle(jsons.getString("ftbt"));
				topic.setTime(jsons.getString("ftsj"));
				topic.setUserName(jsons.getString("ftrnc"));
				topic.setUserPhoto("http://img.driving-app.example/upload/" + jsons.getString("ftrtx"));
				topic.setContent(jsons.getString("ftnr"));
				lists.add(topic);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return lists;
	}

	/**
	 * 获取话题
	 */
	public static PageMsg getTopic(ResponseInfo<String> responseInfo) {
		PageMsg page = new PageMsg();
		List<Topic> lists = new ArrayList<Topic>();
		try {
			JSONObject json = HttpClientUtil.getJSONObject(responseInfo);
			JSONObject data = json.getJSONObject("data");
			JSONArray list = data.getJSONArray("list");
			// totalPages is read before the loop, so it is kept even if a later topic fails to
			// parse.
			page.setTotalPages(data.getInt("totalPages"));
			for (int i = 0; i < list.length(); i++) {
				JSONObject jsons = list.getJSONObject(i);
				Topic topic = new Topic();
				topic.setId(jsons.getString("id"));
				JSONArray fttps = jsons.getJSONArray("fttps");
				ArrayList<String> images = new ArrayList<String>();
				for (int j = 0; j < fttps.length(); j++) {
					String imgCell = "http://img.driving-app.example/upload/" + fttps.getString(j);
					images.add(imgCell);
				}
				topic.setImages(images);
				topic.setTitle(jsons.getString("ftbt"));
				topic.setTime(jsons.getString("ftsj"));
				topic.setUserName(jsons.getString("ftrnc"));
				topic.setUserPhoto("http://img.driving-app.example/upload/" + jsons.getString("ftrtx"));
				topic.setContent(jsons.getString("ftnr"));
				lists.add(topic);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		page.setList(lists);
		return page;
	}

	/**
	 * 点赞
	 */
	public static void zan(final Context context, final ImageView img, final String id) {
		// The request is asynchronous; img and id are captured so the callback can update that
		// row's icon and key when the reply arrives.
		HttpClientUtil.get(context, URLS.SQ_TOPIC_ZAN_URL + "?id=" + id, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					JSONObject json = HttpClientUtil.getJSONObject(responseInfo);
					SharedPreferencesHelper h = new SharedPreferencesHelper(context);
					// The server text is shown whatever it says. Only an exact match with the
					// success text marks the topic. Any other reply stores null, which
					// TopicAdapter reads as not pressed.
					MsgDialog.show(context, json.getString("data"));
					if ("点赞成功".equals(json.getString("data"))) {
						h.setValue("zan_" + id, "true");
						img.setImageResource(R.drawable.zan_p);
					} else {
						h.setValue("zan_" + id, null);
						img.setImageResource(R.drawable.zan);
					}
					Logger.info(responseInfo.result);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {}
		});
	}
	/**
	 * 收藏
	 */
	public static void store(final Context context, final ImageView img, final String id) {
		// Same flow as zan, but with the sc_ key, the sc icons and its own success text.
		HttpClientUtil.get(context, URLS.SQ_TOPIC_STORE_URL + "?id=" + id, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					JSONObject json = HttpClientUtil.getJSONObject(responseInfo);
					SharedPreferencesHelper h = new SharedPreferencesHelper(context);
					MsgDialog.show(context, json.getString("data"));
					if ("收藏成功".equals(json.getString("data"))) {
						h.setValue("sc_" + id, "true");
						img.setImageResource(R.drawable.sc_p);
					} else {
						h.setValue("sc_" + id, null);
						img.setImageResource(R.drawable.sc);
					}
					Logger.info(responseInfo.result);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {}
		});
	}
	
	/**
	 * 签到
	 */
	public static void qd(final Context context, final TextView qds, final String num, final String phone) {
		// num is the count shown before signing in. The phone and today's date form the preference
		// key, so each phone gets one flag per day.
		HttpClientUtil.get(context, URLS.SQ_QD_URL, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					JSONObject json = HttpClientUtil.getJSONObject(responseInfo);
					String flag = json.getString("data");
					// A data value of "-1" means refused and shows the server's msg; any other
					// value counts as success.
					if ("-1".equals(flag)) {
						MsgDialog.show(context, json.getString("msg"));
					} else {
						// The label is computed locally from num, not from the response: a num of
						// "5" shows 6. A non-numeric num throws here and is caught, so the label,
						// the key and the success dialog are all skipped.
						int i = Integer.parseInt(num) + 1;
						qds.setText("签到" + i + "次");
						SharedPreferencesHelper h = new SharedPreferencesHelper(context);
						h.setValue("qd" + phone + TimeUtils.getToday(), "true");
						MsgDialog.show(context, "签到成功");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				// Unlike zan and store, a failed request here shows the failure message.
				MsgDialog.show(context, msg);
			}
		});
	}

}
