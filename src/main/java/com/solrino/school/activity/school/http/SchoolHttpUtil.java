/*
 * Wraps each school-booking server endpoint in one static method that takes an Android Context,
 * sends a GET or a form-field POST through HttpClientUtil, and turns the JSON reply into entity
 * objects or a boolean. The networked methods share one pattern. A null reply, or any exception,
 * is caught and printed, including a JSONException from a missing key. The method then returns
 * whatever it had built so far, so callers never see an exception and must read an empty list, an
 * unfilled object or false as failure. The methods share no state, so they can be called in any
 * order.
 */
package com.solrino.school.activity.school.http;

import android.content.Context;

import com.solrino.school.activity.school.entity.Answer;
import com.solrino.school.activity.school.entity.Location;
import com.solrino.school.activity.school.entity.Price;
import com.solrino.school.activity.school.entity.Question;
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

public class SchoolHttpUtil {

	/**
	 * 获取区域列表
	 */
	public static List<Location> getLocationList(Context context){
		// Created before the request so the caller gets an empty list, not null, when the reply is
		// null, the code is not 200, or parsing fails.
		List<Location> list = new ArrayList<Location>();
		try {
			JSONObject json = HttpClientUtil.getJsonByGet(context,
					"apps/school/getLocations");
			if (json != null) {// 后台数据没问题

				Logger.info("-------" + json.toString());
				int responseCode = json.getInt("code");
				if (responseCode == 200) {// 接口调用成功
				JSONArray ja =json.getJSONArray("data");
				// A missing id or name in any item throws and ends the loop, but items parsed
				// before it stay in the list, so with three items and a bad second one the caller
				// gets one location.
				for(int i = 0 ; i < ja.length(); i++){
					JSONObject jo = ja.getJSONObject(i);
					Location l = new Location();
					l.setId(jo.getString("id"));
					l.setName(jo.getString("name"));
					list.add(l);
				}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	
	}
	
	/**
	 * 根据区域ID获取列表
	 */
	
		public static List<School> schoolList(Context context,String quyu){
			List<School> list = new ArrayList<School>();
			Map<String, String> map = new HashMap<String, String>();
			Logger.info("quyu:"+quyu);
			// The region id is sent as the form field locationid, and a null quyu is stored in the
			// map unchanged.
			map.put("locationid", quyu);
			try {
				JSONObject json = HttpClientUtil.getJsonByPost(context,
						"apps/school/getSchools",map);
				if (json != null) {// 后台数据没问题

					Logger.info("-------" + json.toString());
					int responseCode = json.getInt("code");
					if (responseCode == 200) {// 接口调用成功
					JSONArray ja =json.getJSONArray("data");
					for(int i = 0 ; i < ja.length(); i++){
						JSONObject jo = ja.getJSONObject(i);
						School s = new School();
						s.setId(jo.getString("id"));
						s.setName(jo.getString("name"));
						s.setLocation(jo.getString("location"));
						s.setXsjg(jo.getString("xsjg"));
						s.setJiaotong(jo.getString("jtfs"));
						// xj, jlrs and xyrs are read with getInt, which accepts a number or
						// numeric text but throws on other text, ending the loop just as a missing
						// key does.
						s.setTjzs(jo.getInt("xj"));
						s.setNum_jiaolian(jo.getInt("jlrs"));
						s.setRenqi(jo.getInt("xyrs"));
						s.setFxje(jo.getString("fxje"));
						s.setIcon(jo.getString("icon"));
						list.add(s);
					}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return list;
		
		}
		
		
		public static School getSchool(Context context,String id){

			// Returned even on failure, so the caller gets a School with unset fields when the
			// request fails, or partly set ones when parsing stops midway: if sImages is missing,
			// the text fields are set but no images or prices are.
			School school = new School();
			Map<String, String> map = new HashMap<String, String>();
			map.put("schoolid", id);
			try {
				JSONObject json = HttpClientUtil.getJsonByPost(context,
						"apps/school/getSchoolById",map);
				if (json != null) {// 后台数据没问题

				
					int responseCode = json.getInt("code");
										
					if (responseCode == 200) {// 接口调用成功
						Logger.info("-------" + json.toString());
					JSONObject jo =json.getJSONObject("data");
					
						school.setId(jo.getString("id"));
						school.setName(jo.getString("name"));
						school.setContent(jo.getString("description"));
						school.setJiaotong(jo.getString("jtfs"));
						school.setGj(jo.getString("gj"));
						school.setDt(jo.getString("dt"));
						school.setAddress(jo.getString("address"));
						school.setPhone(jo.getString("phone"));
						school.setFx(jo.getString("fx"));
						JSONArray ja = jo.getJSONArray("sImages");
						List<String> imgs = new ArrayList<String>();
						for(int i=0;i<ja.length();i++){
							// Each sImages element is an object, and only its imageurl string is
							// kept, in array order.
							imgs.add(ja.getJSONObject(i).getString("imageurl"));
						}
						school.setImgs(imgs);
						
						
						
						List<Price> prices = new ArrayList<Price>();
						JSONArray jap = jo.getJSONArray("prices");
						for(int i=0;i<jap.length();i++){
							Price p = new Price();
							JSONObject joo = jap.getJSONObject(i);
							// Reply keys feed differently named setters: gmxx goes to attation and
							// ybmjg to yzf.
							p.setAttation(joo.getString("gmxx"));
							p.setYzf(joo.getString("ybmjg"));
							p.setTip(joo.getString("tip"));
							p.setYuanjia(joo.getString("yuanjia"));
							p.setXianjia(joo.getString("xianjia"));
							p.setName(joo.getString("name"));
							p.setFxje(joo.getString("fxje"));
							p.setGmxq(joo.getString("gmxq"));
							p.setGmxz(joo.getString("gmxz"));
							p.setWxts(joo.getString("wxts"));
							p.setId(joo.getString("id"));
							prices.add(p);
						}
						school.setPrices(prices);
					List<Question> qs = new ArrayList<Question>();
						Question q1 = new Question("1","张三","报名多久可以拿到驾照？","2013-09-09");
						Answer q1_a = new Answer("1","示例培训中心","笔试通过后2个月。","2013-09-09");
						q1.setAnswer(q1_a);
						qs.add(q1);
						Question q2 = new Question("1","李四","户口不在南京可以报名吗？","2013-09-09");
						Answer q2_a = new Answer("1","示例培训中心","取得南京市暂住证就可以报名。","2013-09-09");
						q2.setAnswer(q2_a);
						qs.add(q2);
						Question q3 = new Question("1","李四","暂住证可以驾校代办吗？","2013-09-09");
						Answer q3_a = new Answer("1","示例培训中心","暂住证需要本人到暂住地派出所办理。","2013-09-09");
						q3.setAnswer(q3_a);
						qs.add(q3);
						school.setQs(qs);
					
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return school;
		
		}
		
		public static List<Question> questionList(Context context,String id){

			List<Question> qs = new ArrayList<Question>();
			Map<String, String> map = new HashMap<String, String>();
			// The school id travels as jxid here, while getSchool sends it as schoolid.
			map.put("jxid", id);
			try {
				JSONObject json = HttpClientUtil.getJsonByPost(context,
						"apps/jlyy/questionList",map);
				if (json != null) {// 后台数据没问题

				
					Logger.info("-------" + json.toString());
					// The code field is not checked here; a reply without a data array throws and
					// yields an empty list.
					JSONArray array = json.getJSONArray("data");
					String wtid="";
					for(int i = 0;i<array.length();i++){
					JSONObject o = array.getJSONObject(i);
					 wtid = o.getString("id");
					// The Question and its Answer share the item id and pubtime and both get an
					// empty name; wt becomes the question text and hd the answer text.
					Question q = new Question(wtid, "", o.getString("wt"), o.getString("pubtime"));
					Answer q_a = new Answer(wtid, "", o.getString("hd"), o.getString("pubtime"));
					 q.setAnswer(q_a);
					 qs.add(q);
					}
					
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return qs;
		
		}
		
		
		public static boolean saveQuestion(Context context,String id,String wt){
			boolean flag =false;
			Map<String, String> map = new HashMap<String, String>();
			map.put("jxid", id);
			map.put("wt", wt);
			// Both save calls send device as the constant 0 alongside the user fields.
			map.put("device", "0");
			try {
				JSONObject json = HttpClientUtil.getJsonByPost(context,
						"apps/jlyy/saveQuestion",map);
				if (json != null) {// 后台数据没问题

				
					Logger.info("-------" + json.toString());
					int responseCode = json.getInt("code");

					if (responseCode == 200) {
						flag = true;
						// Returning here gives the same result as falling through to the final
						// return.
						return flag;
					}

				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			return flag;
		
		}
		
		/**
		 * 保存支付信息
		 */
		public static boolean saveZhifuInfo(Context context,String xm,String dh,String msg,String jxid,String priceid){
			// Stays false unless the server answers code 200; a null reply or any thrown exception
			// leaves it false.
			boolean flag =false;
			Map<String, String> map = new HashMap<String, String>();
			map.put("xm", xm);
			map.put("dh", dh);
			map.put("msg", msg);
			map.put("jxid", jxid);
			map.put("priceid", priceid);
			map.put("device", "0");
			Logger.info("priceid:"+priceid);
			try {
				JSONObject json = HttpClientUtil.getJsonByPost(context,
						"apps/jlyy/saveZhifuInfo",map);
				if (json != null) {// 后台数据没问题

				
					Logger.info("-------" + json.toString());
					int responseCode = json.getInt("code");

					if (responseCode == 200) {// 接口调用成功
						flag = true;
						return flag;
					}

				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			return flag;
		
		}
	
		
		public static String saveUser(Context context,String name,String tel){
			String user ="用户id";
			
			return user;
			//保存用户，得到用户的id
		
		}
		
		
		/**
		 * 获得开放的预约时间
		 */
		public static YuYue getYuYue(Context context){
			Map<String, String> map = new HashMap<String, String>();
			// Filled with the day string of each data item, and left empty when the request or
			// parsing fails, so the YuYue returned below is never null.
			ArrayList<String> ds =new ArrayList<String>();
			
			try {
				JSONObject json = HttpClientUtil.getJsonByPost(context,
						"apps/jlyy/getJlyyInfoList",map);
				if (json != null) {// 后台数据没问题
					Logger.info("-------" + json.toString());
					int responseCode = json.getInt("code");
					if (responseCode != 2) {
					JSONArray array = json.getJSONArray("data");
						for(int i=0;i<array.length();i++){
							JSONObject o = array.getJSONObject(i);
							
							ds.add(o.getString("day"));
						}
					}

				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			YuYue yuYue = new YuYue();
			// The three time slots are fixed here rather than read from the reply, and are paired
			// with whatever days were received.
			List<String> times =new ArrayList<String>();
			
			times.add("08:00~12:00");
			times.add("13:00~17:00");
			times.add("17:00~19:00");
			yuYue.setDays(ds);
			yuYue.setTimes(times);
			return yuYue;
		}
		
		/**
		 * 预约记录
		 */
		
		public static List<YuYue> getMyYuYue(Context context){
			List<YuYue> list = new ArrayList<YuYue>();
	
		
			try {
				JSONObject json = HttpClientUtil.getJsonByGet(context,
						"apps/jlyy/JlyyList");
				if (json != null) {// 后台数据没问题

				
					Logger.info("-------" + json.toString());
					// The code field is not checked; data is read directly, and a reply without it
					// yields an empty list.
					JSONArray array = json.getJSONArray("data");
					for(int i = 0;i<array.length();i++){
					JSONObject o = array.getJSONObject(i);
					YuYue y = new YuYue();
					y.setId(o.getString("id"));
					// The text joins yyrq and yysj with a space, so yyrq X and yysj 08:00~12:00
					// give 您预约了X 08:00~12:00的课程.
					y.setDesc("您预约了"+o.getString("yyrq")+" "+o.getString("yysj")+"的课程");
					// status arrives as a string and is parsed, so a non-numeric value throws
					// NumberFormatException, which the catch below handles, and the list ends
					// before that item.
					y.setStatus(Integer.parseInt(o.getString("status")));
					list.add(y);
					}
					
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return list;
		
		}
		
		
		public static boolean deleteYuYue(Context context,String id){
			boolean flag =true;
			
			
			return flag;
		
		}
		
		public static void yzm(Context context,String phonenum,String yzm){
			Map<String, String> map = new HashMap<String, String>();
			map.put("phone", phonenum);
			map.put("yzm", yzm);
			try {
				JSONObject json = HttpClientUtil.getJsonByPost(context,
						"apps/jlyy/yzm",map);
				if (json != null) {// 后台数据没问题

				
					Logger.info("-------" + json.toString());
					int responseCode = json.getInt("code");

				
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		
		
		}
		
		
		
		public static boolean subYuYue(Context context,String day,String time){
			boolean flag =false;
			Map<String, String> map = new HashMap<String, String>();
			map.put("day", day);
			map.put("time", time);
			try {
				JSONObject json = HttpClientUtil.getJsonByPost(context,
						"apps/jlyy/subJlyy",map);
				if (json != null) {// 后台数据没问题

				
					Logger.info("-------" + json.toString());
					int responseCode = json.getInt("code");

					if (responseCode == 200) {// 接口调用成功
						// No early return here, unlike saveQuestion, but the result is the same.
						flag = true;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			return flag;
		
		}
		
		
		public static boolean tuiding(Context context,String id){
			boolean flag =false;
			Map<String, String> map = new HashMap<String, String>();
			map.put("id", id);
	
			try {
				JSONObject json = HttpClientUtil.getJsonByPost(context,
						"apps/jlyy/tuiding",map);
				if (json != null) {// 后台数据没问题

				
					Logger.info("-------" + json.toString());
					int responseCode = json.getInt("code");

					if (responseCode == 200) {// 接口调用成功
						flag = true;
					}
				}
			} catch (Exception e) {
				flag =false;
				e.printStackTrace();
			}
			
			return flag;
		
		}
		
		/**
		 * Context is the last parameter here, not the first. Returns true only when the server
		 * answers with code 200.
		 */
		public static boolean pinglun(String id,String content,Context context){
			boolean flag =false;
			Map<String, String> map = new HashMap<String, String>();
			map.put("id", id);
			map.put("content", content);

			try {
				JSONObject json = HttpClientUtil.getJsonByPost(context,
						"apps/jlyy/piluan",map);
				if (json != null) {// 后台数据没问题

				
					Logger.info("-------" + json.toString());
					int responseCode = json.getInt("code");

					if (responseCode == 200) {// 接口调用成功
						flag = true;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		return flag;
		}
	
}
