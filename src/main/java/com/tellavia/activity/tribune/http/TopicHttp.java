/*
 * Turns server responses about a topic's discussion into objects. getTopicDiscussList reads
 * data.plxxs into Discuss items, each holding its nested hfxxs replies as Hf items.
 * saveTopicDiscuss reduces a post result to an error message or null. Both catch every exception,
 * so a parse failure never reaches the caller.
 */
package com.tellavia.activity.tribune.http;

import com.tellavia.activity.school.entity.Discuss;
import com.tellavia.activity.tribune.entity.Hf;
import com.tellavia.entity.PageMsg;
import com.tellavia.util.JsonUtils;
import com.tellavia.util.http.HttpClientUtil;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TopicHttp {
	/**
	 * 获取话题评论列表
	 */
	public static PageMsg getTopicDiscussList(ResponseInfo<String> responseInfo) {
		PageMsg result = new PageMsg();
		List<Discuss> pjlb = new ArrayList<Discuss>();
		try {
			JSONObject json = HttpClientUtil.getJSONObject(responseInfo);
			JSONObject data = json.getJSONObject("data");

			JSONArray yhpls = data.getJSONArray("plxxs");
			for (int i = 0; i < yhpls.length(); i++) {
				JSONObject yhpl = yhpls.getJSONObject(i);
				Discuss d = new Discuss();
				d.setId(JsonUtils.getString(yhpl, "id"));
				d.setName(JsonUtils.getString(yhpl, "nc"));
				d.setPhoto("http://img.driving-app.example/upload/" + JsonUtils.getString(yhpl, "tx"));
				d.setTime(JsonUtils.getString(yhpl, "time"));
				d.setContent(JsonUtils.getString(yhpl, "nr")); // 评论内容

				// 获取回复评论
				List<Hf> hfs = new ArrayList<Hf>();
				JSONArray hfxxs = null;
				// A missing or JSON-null hfxxs gives an empty reply list, not null.
				if (!yhpl.isNull("hfxxs")) {
					hfxxs = yhpl.getJSONArray("hfxxs");
					for (int j = 0; j < hfxxs.length(); j++) {
						JSONObject jsons = hfxxs.getJSONObject(j);
						Hf hf = new Hf();
						hf.setId(JsonUtils.getString(jsons, "id"));
						hf.setName(JsonUtils.getString(jsons, "nc"));
						hf.setTime(JsonUtils.getString(jsons, "time"));
						hf.setContent(JsonUtils.getString(jsons, "nr")); // 回复
						hfs.add(hf);
					}
				}
				d.setHfs(hfs);
				pjlb.add(d);
			}
		} catch (Exception e) {
			// After a parse error the list keeps the items read before the failure, so the result
			// can be partial; totalPages is never set here.
			e.printStackTrace();
		}
		result.setList(pjlb);
		return result;
	}

	/**
	 * 发布话题评论
	 */
	public static String saveTopicDiscuss(ResponseInfo<String> responseInfo) {
		JSONObject json;
		try {
			json = HttpClientUtil.getJSONObject(responseInfo);
			String msg = json.getString("data");
			// Any data value other than "-1" means success and returns null. A missing data field
			// lands in the catch and returns the same failure text.
			if ("-1".equals(msg)) {
				return "发布评论失败，请重试";
			}
			return null;
		} catch (Exception e) {
			e.printStackTrace();
			return "发布评论失败，请重试";
		}
	}
}
