/*
 * Turns JSON responses from the appointment endpoints into entity objects, and posts status
 * changes and cancellations. The parsing methods read a ResponseInfo through
 * HttpClientUtil.getJSONObject. They print and swallow any exception, returning what was built so
 * far or a fallback. update and cancel post the appointment id to a URL from URLS. On success
 * their callbacks change both the given AppointMentMy and its TextView, and they dismiss the
 * ProgressDialogUtil dialog for the activity.
 */
package com.tellavia.activity.appointment.http;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.widget.TextView;

import com.solrino.school.R;
import com.tellavia.activity.MyApplication;
import com.tellavia.activity.appointment.AppointMentMyActivity;
import com.tellavia.activity.appointment.entity.AppointMentDate;
import com.tellavia.activity.appointment.entity.AppointMentMy;
import com.tellavia.activity.appointment.entity.AppointMentMyObj;
import com.tellavia.activity.appointment.entity.AppointMentQuery;
import com.tellavia.activity.appointment.entity.AppointMentTime;
import com.tellavia.activity.appointment.entity.AppointMentType;
import com.tellavia.activity.common.dialog.MsgDialog;
import com.tellavia.entity.Result;
import com.tellavia.util.ProgressDialogUtil;
import com.tellavia.util.URLS;
import com.tellavia.util.http.HttpClientUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppointMentHttpUtil {
	
	/**
	 * Builds the four fixed type entries and gives "1" to the one matching the data string: mnj,
	 * jclx, kme and kms match types 1 to 4. Each branch adds all four entries, so the list holds
	 * either four entries or none.
	 */
	public static List<AppointMentType> getAppointMentType(ResponseInfo<String> responseInfo){
		List<AppointMentType> list = new ArrayList<AppointMentType>();
		try {
			JSONObject json = HttpClientUtil.getJSONObject(responseInfo);
			if("mnj".equals(json.getString("data"))){
				list.add(new AppointMentType(R.color.appointment_1,"1","模拟机","1"));
				list.add(new AppointMentType(R.color.appointment_2,"2","基础路训/桩训","0"));
				list.add(new AppointMentType(R.color.appointment_3,"3","科目二","0"));
				list.add(new AppointMentType(R.color.appointment_4,"4","科目三","0"));
			} else if("jclx".equals(json.getString("data"))){
				list.add(new AppointMentType(R.color.appointment_1,"1","模拟机","0"));
				list.add(new AppointMentType(R.color.appointment_2,"2","基础路训/桩训","1"));
				list.add(new AppointMentType(R.color.appointment_3,"3","科目二","0"));
				list.add(new AppointMentType(R.color.appointment_4,"4","科目三","0"));
			} else if("kme".equals(json.getString("data"))){
				list.add(new AppointMentType(R.color.appointment_1,"1","模拟机","0"));
				list.add(new AppointMentType(R.color.appointment_2,"2","基础路训/桩训","0"));
				list.add(new AppointMentType(R.color.appointment_3,"3","科目二","1"));
				list.add(new AppointMentType(R.color.appointment_4,"4","科目三","0"));
			} else if("kms".equals(json.getString("data"))){
				list.add(new AppointMentType(R.color.appointment_1,"1","模拟机","0"));
				list.add(new AppointMentType(R.color.appointment_2,"2","基础路训/桩训","0"));
				list.add(new AppointMentType(R.color.appointment_3,"3","科目二","0"));
				list.add(new AppointMentType(R.color.appointment_4,"4","科目三","1"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached when data matched none of the four codes or reading threw, so the method always
		// returns four entries.
		if(list.size() == 0 ){
			list.add(new AppointMentType(R.color.appointment_1,"1","模拟机","0"));
			list.add(new AppointMentType(R.color.appointment_2,"2","基础路训/桩训","0"));
			list.add(new AppointMentType(R.color.appointment_3,"3","科目二","0"));
			list.add(new AppointMentType(R.color.appointment_4,"4","科目三","0"));
		}
		
		return list;
	}
	
	/**
	 * Parses data as an array of days. Each day has a date rq and a list of slots with time, sfkyy
	 * and kyrs.
	 */
	public static Result getAppointMentDate(ResponseInfo<String> responseInfo){
		Result result = new Result();
		List<AppointMentDate> list = new ArrayList<AppointMentDate>();
		try {
			JSONObject json = HttpClientUtil.getJSONObject(responseInfo);
			// Read as an array before status is checked. If data is not an array, this throws and
			// the returned Result keeps its constructor defaults.
			JSONArray data = json.getJSONArray("data");
			int status = json.getInt("status");
			// For any non-zero status, the Result still gets an empty list along with the status
			// and msg.
			if(status == 0){
				for(int i=0;i<data.length();i++){//时间对象
					JSONObject day = data.getJSONObject(i);
					AppointMentDate amd = new AppointMentDate();
					amd.setDate(day.getString("rq"));
					List<AppointMentTime> timeList = new ArrayList<AppointMentTime>();
					JSONArray times = day.getJSONArray("list");
					for(int j=0;j<times.length();j++){//预约时间对象
						JSONObject slot = times.getJSONObject(j);
						AppointMentTime amt = new AppointMentTime(slot.getString("time"),slot.getString("sfkyy"),slot.getString("kyrs"));
						timeList.add(amt);
					}
					amd.setList(timeList);
					list.add(amd);
				}
			}
			result.setData(list);
			result.setStatus(status);
			result.setMsg(json.getString("msg"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return result;
	}
	
	
	/**
	 * Any status other than -1 is parsed as data. Status -1 only sets the result's status. A null
	 * json leaves the result with its defaults and an empty list.
	 */
	public static  AppointMentMyObj getAppointMentMy(ResponseInfo<String> responseInfo){
		AppointMentMyObj result = new AppointMentMyObj() ;
		List<AppointMentMy> list = new ArrayList<AppointMentMy>();
		try {
			JSONObject json = HttpClientUtil.getJSONObject(responseInfo);
			
			if(json!=null && json.getInt("status")!= -1){
				result.setJlxm(json.getJSONObject("data").getString("jlxm"));
				result.setKycs(json.getJSONObject("data").getString("kycs"));
				result.setMqzt(json.getJSONObject("data").getString("mqzt"));
				result.setYycs(json.getJSONObject("data").getString("yycs"));
				JSONArray data = json.getJSONObject("data").getJSONArray("jxyys");
				// A missing key or wrong type in an item stops the loop. Earlier records stay in
				// the list, because setJxyys runs after the catch.
				for(int i=0;i<data.length();i++){
					JSONObject item = data.getJSONObject(i);
					AppointMentMy amm = new AppointMentMy();
					amm.setContent(item.getString("content"));
					amm.setId(item.getString("id"));
					amm.setJxm(item.getString("jxm"));
					amm.setState(item.getString("state"));
					amm.setYylx(item.getString("yylx"));
					amm.setYyrq(item.getString("yyrq"));
					amm.setYysj(item.getString("yysj"));
					amm.setPxkm(item.getString("pxkm"));
					amm.setJlxm(item.getString("jlxm"));
					amm.setCph(item.getString("cph"));
					// sjh is taken from the item's dh key.
					amm.setSjh(item.getString("dh"));
					amm.setPlxx(item.getString("plxx"));
					amm.setCrcm(item.getString("crcm"));
					amm.setWmyy(item.getString("wmyy"));
					amm.setJxtd(item.getString("jxtd"));
					amm.setJxzl(item.getString("jxzl"));
					// These four are read from the enclosing data object on every pass, so each
					// record gets identical copies.
					amm.setJxid(json.getJSONObject("data").getString("jxid"));
					amm.setJxjj(json.getJSONObject("data").getString("jxms"));
					amm.setJxtb("http://img.appointment.example/upload/"+json.getJSONObject("data").getString("jxicon"));
					amm.setJxxj(json.getJSONObject("data").getInt("jxxj"));
					list.add(amm);
				}
			}
			else if(json!=null && json.getInt("status")== -1){
				result.setStatus(-1);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		result.setJxyys(list);
		return result;
	}
	
	/**
	 * Returns the same four fixed label and value pairs on every call; responseInfo is not read.
	 */
	public static List<AppointMentQuery> getAppointMentQuery(ResponseInfo<String> responseInfo){
		List<AppointMentQuery> list = new ArrayList<AppointMentQuery>();
		list.add(new AppointMentQuery("预约驾校","示例学车中心"));
		list.add(new AppointMentQuery("预约类型","科目二"));
		list.add(new AppointMentQuery("预约状态","成功"));
		list.add(new AppointMentQuery("预约日期","2015-12-12"));
		return list;
	}
	
	/**
	 * Returns null when data is the string true and the server's msg otherwise. Null also comes
	 * back if reading the response throws before msg is read.
	 */
	public static String submit(ResponseInfo<String> responseInfo){
		JSONObject json;
		String msg = null;
		try {
			json = HttpClientUtil.getJSONObject(responseInfo);
			if("true".equals(json.getString("data"))){
			} else {
				msg = json.getString("msg");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return msg;
	}
	
	/**
	 * Posts yyid with the next state: 0 becomes 1 and 1 becomes 2. For any other state, only yyid
	 * is sent.
	 */
	@SuppressLint("ResourceAsColor")
	public static void update(final Activity activity,final TextView textview,final AppointMentMy appointment){
		Map<String,String> data = new HashMap<String, String>();
		data.put("yyid", appointment.getId());
		if("0".equals(appointment.getState())){
			data.put("state", "1");
		}else if("1".equals(appointment.getState())){
			data.put("state", "2");
		}
		HttpClientUtil.post(MyApplication.instance.getApplicationContext(), URLS.YY_SCZT_URL, data, new RequestCallBack<String>() {
			
			@SuppressLint("NewApi")
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				// Dismissed before parsing, so the dialog closes even if the body cannot be read.
				ProgressDialogUtil.getIntence(activity).dismissDialog();
				JSONObject json;
				try {
					json = HttpClientUtil.getJSONObject(responseInfo);
					// Only data equal to "true" advances the local record and button. Otherwise
					// the server's msg is shown and nothing changes.
					if("true".equals(json.getString("data"))){
						// The next step is chosen from the button text, not from appointment's state, so
						// the text and state must agree before the call.
						if("上车打卡".equals(textview.getText().toString())){
							// A button reading 上车打卡 moves to 下车打卡 with state 1. Any other text is
							// taken as the second step.
							textview.setText("下车打卡");
							appointment.setState("1");
							((AppointMentMyActivity)activity).refreshPage();
						}else {
							textview.setText("已完成");
							appointment.setState("2");
							((AppointMentMyActivity)activity).refreshPage();
							// Only the finished appointment gets the line colour.
							textview.setTextColor(activity.getResources().getColor(R.color.line));
						}
					} else {
						MsgDialog.show(activity, json.getString("msg"));
					}
				 }catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				// Any transport failure shows one generic message, and the server's error text is
				// not used.
				ProgressDialogUtil.getIntence(activity).dismissDialog();
				MsgDialog.show(activity, "操作失败");
			}
		});

	}
	
	/**
	 * Posts only yyid. Success here is data equal to the string 0, unlike update, which expects
	 * "true".
	 */
	@SuppressLint("ResourceAsColor")
	public static void cancel(final Activity activity,final AppointMentMy appointment,final TextView textview){
		Map<String,String> data = new HashMap<String, String>();
		data.put("yyid", appointment.getId());
		HttpClientUtil.post(MyApplication.instance.getApplicationContext(), URLS.YY_QXYY_URL, data, new RequestCallBack<String>() {
			
			@SuppressLint("NewApi")
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				JSONObject json = null;
				try {
					json = HttpClientUtil.getJSONObject(responseInfo);
					if("0".equals(json.getString("data"))){
						appointment.setState("-1");
						textview.setText("已取消");
						textview.setTextColor(activity.getResources().getColor(R.color.line));
					} 
					// The server's msg is shown whether or not the cancellation succeeded.
					MsgDialog.show(activity, json.getString("msg"));
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Placed after the catch, so the dialog closes even when parsing throws. onFailure
				// below dismisses it without showing any message.
				ProgressDialogUtil.getIntence(activity).dismissDialog();
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				ProgressDialogUtil.getIntence(activity).dismissDialog();
			}
		});

	}
	
}
