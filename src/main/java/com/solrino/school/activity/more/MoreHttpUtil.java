/*
 * Static calls to the server that turn JSON replies into orders, a cash-back result and the user's
 * questions. Each swallows every exception and a null reply, returning an empty or partly filled
 * list, or false, rather than throwing.
 */
package com.solrino.school.activity.more;

import android.content.Context;

import com.solrino.school.activity.school.entity.Answer;
import com.solrino.school.activity.school.entity.DingDan;
import com.solrino.school.activity.school.entity.Question;
import com.ww.core.util.Logger;
import com.ww.core.util.http.HttpClientUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class MoreHttpUtil {
	
	public static List<DingDan> dingdanList(Context context){
		List<DingDan> list = new ArrayList<DingDan>();
		try {
			JSONObject json = HttpClientUtil.getJsonByGet(context, "apps/jlyy/getDingdan");
			if (json != null) {
				Logger.info("-------" + json.toString());
				JSONArray array = json.getJSONArray("data"); 
				for (int i = 0; i < array.length(); i++) {
					JSONObject o = array.getJSONObject(i);
					String issh = o.getString("issh");
					String issk = o.getString("issk");
					// When issh is "0" and issk is "1", the status becomes issk's "1", which
					// DingdanAdapter shows with the active cash-back button.
					if("0".equals(issh) && "1".equals(issk)){
						issh = o.getString("issk");
					}
					// A missing field makes getString throw; the catch then returns the orders
					// added before that element.
					DingDan dingDan = new DingDan(o.getString("userId"), "尊敬的客户，您已成功订购了“"+o.getString("nick")+"”产品，" +
							"价格为"+o.getString("xianjia")+"元（10日内有效），" +
							"您的验证码是"+o.getString("yzm")+"，请您牢记并在报名时向驾校出示！", issh);
					list.add(dingDan);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
	
	public static boolean isfx(Context context,String dingdan,String name,String tel){
		boolean bool = false;
		try {
			Map<String, String> map = new HashMap<String, String>();  
			map.put("dingdan", dingdan);
			map.put("name", name);
			map.put("tel", tel);
			map.put("device", "0");
			JSONObject json = HttpClientUtil.getJsonByPost(context, "apps/school/sqfx",map); 
			if (json != null) {
				Logger.info("-------" + json.toString());
				// Only a reply code of exactly 200 yields true; any other code, a null reply or an
				// exception leaves false.
				int code = json.getInt("code");
				if(code == 200){
					bool = true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bool;
	}
	
	
	public static List<Question> myQuestionList(Context context,String zjh){
		List<Question> qs = new ArrayList<Question>();
		Map<String, String> map = new HashMap<String, String>();  
		map.put("zjh", zjh); 
		try {
			JSONObject json = HttpClientUtil.getJsonByPost(context, "apps/jlyy/myQuestionList",map);
			if (json != null) {
				Logger.info("-------" + json.toString());
				JSONArray array = json.getJSONArray("data"); 
				for (int i = 0; i < array.length(); i++) {
					JSONObject o = array.getJSONObject(i);
					String wtid = o.getString("id");
					// The answer shares the question's id and publish time and is read from the
					// same JSON object.
					Question q = new Question(wtid,"", o.getString("wt"), o.getString("pubtime"));
					Answer a = new Answer(wtid,"", o.getString("hd"), o.getString("pubtime"));
					q.setAnswer(a);
					qs.add(q);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return qs;
	}
}
