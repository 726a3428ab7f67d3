/*
 * Static parsers that turn HTTP response bodies into school-related entities. Each one gets the
 * body as JSON through HttpClientUtil.getJSONObject, reads the "data" member and copies its fields
 * into new entity objects. Every method catches any Exception, prints it and returns whatever it
 * built before the failure, so callers get partial or empty results instead of an error. The two
 * list parsers also take an Activity and use it to compute a distance for each school through
 * BaiduMapNavigationUtil. Image fields are stored as full URLs by putting the upload base address
 * in front of the file name the server sends.
 */
package com.tellavia.activity.school.http;

import android.app.Activity;

import com.tellavia.activity.school.entity.Discuss;
import com.tellavia.activity.school.entity.Location;
import com.tellavia.activity.school.entity.Price;
import com.tellavia.activity.school.entity.School;
import com.tellavia.activity.school.entity.SchoolBuy;
import com.tellavia.activity.school.entity.Teacher;
import com.tellavia.activity.school.entity.YhJe;
import com.tellavia.entity.PageMsg;
import com.tellavia.util.BaiduMapNavigationUtil;
import com.tellavia.util.JsonUtils;
import com.tellavia.util.Logger;
import com.tellavia.util.StringUtils;
import com.tellavia.util.http.HttpClientUtil;
import com.lidroid.xutils.http.ResponseInfo;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SchoolHttpUtil {

	/**
	 * Builds one School per element of the "data" array; if an element fails midway, the schools
	 * added before it are still returned.
	 */
	public static List<School> getSchoolList(Activity mContext,
			ResponseInfo<String> responseInfo) {
		List<School> list = new ArrayList<School>();
		try {
			JSONObject json = HttpClientUtil.getJSONObject(responseInfo);
			JSONArray jsonArray = json.getJSONArray("data");
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject js = jsonArray.getJSONObject(i);
				School school = new School();
				school.setId(JsonUtils.getString(js, "id"));
				school.setImage("http://img.school-app.example/upload/" + JsonUtils.getString(js, "icon"));
				school.setAddress(JsonUtils.getString(js, "address"));
				school.setName(JsonUtils.getString(js, "name"));
				school.setPrice(JsonUtils.getString(js, "xsjg"));
				school.setMinus(JsonUtils.getString(js, "fxje"));
				school.setStar(JsonUtils.getInt(js, "xj"));
				school.setNumCar(JsonUtils.getString(js, "jlcs"));
				school.setNumTeacher(JsonUtils.getString(js, "jlrs"));
				school.setJd(JsonUtils.getString(js, "jd"));
				school.setWd(JsonUtils.getString(js, "wd"));
				school.setTuijian(JsonUtils.getString(js, "sftj"));
				Logger.info(JsonUtils.getString(js, "name") + " 开始=====================");
				// The jd and wd strings are passed unparsed to BaiduMapNavigationUtil.getDistance,
				// and its int result becomes the school's distance.
				int distance = BaiduMapNavigationUtil.getDistance(mContext, JsonUtils.getString(js, "jd"), JsonUtils.getString(js, "wd"));
				school.setDistance(distance);
				Logger.info(JsonUtils.getString(js, "name") + " 结束=====================");
				list.add(school);

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	// Formats a distance in metres as metres below 1000, otherwise as kilometres
	public static String formatDistance(int distance){
		// The pattern gives at least one integer digit and exactly two decimals.
		DecimalFormat df = new DecimalFormat("######0.00");
		if(distance<1000){
			return distance+"米";
		}else{
			// The cast comes before the division so the fraction is kept; for example 1500 gives
			// 1.5, formatted as "1.50" with the kilometre suffix, while 999 stays "999" with the
			// metre suffix.
			return df.format((double)distance/1000)+"公里";
		}
	}


	/**
	 * Fills one School from the "data" object in a fixed order, so an exception at any step leaves
	 * every later field at its default.
	 */
	public static School getSchool(ResponseInfo<String> responseInfo) {
		Logger.info("getSchool    "+responseInfo.result);
		School school = new School();
		try {
			JSONObject json = HttpClientUtil.getJSONObject(responseInfo);
			json = json.getJSONObject("data");
			Logger.info("===json================================1");
			String jlc = JsonUtils.getString(json, "jlc");
			String jlrs = JsonUtils.getString(json, "jlrs");
			// The description joins jlc and jlrs with HTML non-breaking-space entities, so it is
			// meant for HTML rendering.
			school.setDesc("教练车："+jlc+"辆&nbsp;&nbsp;教练员："+jlrs+"人");
			school.setName(JsonUtils.getString(json, "jxm"));
			school.setTuijian(JsonUtils.getString(json, "sftj"));
			school.setSfkpl(JsonUtils.getString(json, "sfkpl"));
			String xj = JsonUtils.getString(json, "xj");
			// An empty xj falls back to 3; a non-numeric value throws, and the rest of the parsing
			// is skipped.
			if(StringUtils.isNotEmpty(xj)){
				school.setStar(Float.parseFloat(xj));
			}else{
				school.setStar(3);
			}
			Logger.info("===json================================2");
			school.setAddress(JsonUtils.getString(json, "address"));
			school.setImage("http://img.school-app.example/upload/" + JsonUtils.getString(json, "icon"));
			school.setTel(JsonUtils.getString(json, "phone"));
			school.setContent(JsonUtils.getString(json, "jxjs"));
			Logger.info("===json================================3");
			String dt = JsonUtils.getString(json, "dt");
			// Backslashes are removed before the emptiness check, so a value made only of
			// backslashes gets the HTML placeholder.
			dt = dt.replace("\\", "");
			if(StringUtils.isNotEmpty(dt)){
				school.setDt(dt);
			}else{
				school.setDt("<div  style='margin:0'>暂无地铁乘车信息</div>");
			}
			Logger.info("===json================================4");
			String bc = JsonUtils.getString(json, "bc");
			bc = bc.replace("\\", "");
			// A non-empty bc is treated as an image file name and becomes a URL, but an empty one
			// becomes an HTML placeholder, so Bc can hold either form.
			if(StringUtils.isNotEmpty(bc)){
				school.setBc("http://img.school-app.example/upload/"+bc);
			}else{
				school.setBc("<div style='margin:0'>暂无班车信息</div>");
			}
			Logger.info("===json================================5");
			String gj = JsonUtils.getString(json, "gj");
			gj = gj.replace("\\", "");
			if(StringUtils.isNotEmpty(gj)){
				school.setGj(gj);
			}else{
				school.setGj("<div style='margin:0'>暂无公交乘车信息</div>");
			}
			Logger.info("===json================================6");
			List<String> xlcd = new ArrayList<String>();
			List<Location> xlcdLocation = new ArrayList<Location>();
			JSONArray jsonArray = json.getJSONArray("xlcds");
			// xlcd and xlcdLocation stay index-aligned. Each element must have cdm, wd and jd,
			// because JSONObject.getString throws on a missing key. Location takes wd first, then
			// jd.
			for(int i=0;i<jsonArray.length();i++){
				xlcd.add(jsonArray.getJSONObject(i).getString("cdm"));
				xlcdLocation.add(new Location(Double.parseDouble(jsonArray.getJSONObject(i).getString("wd")),
						Double.parseDouble(jsonArray.getJSONObject(i).getString("jd"))));
			}
			school.setXlcd(xlcd);
			school.setXlcdLocation(xlcdLocation);
			Logger.info("===json================================7");
			ArrayList<String> album = new ArrayList<String>();
			// Each jxhjs element is a plain string that is turned into a full image URL.
			jsonArray = json.getJSONArray("jxhjs");
			for(int i=0;i<jsonArray.length();i++){
				album.add("http://img.school-app.example/upload/"+jsonArray.getString(i));
			}
			school.setAlbum(album);
			Logger.info("===json================================8");
			ArrayList<String> bmds = new ArrayList<String>();
			jsonArray = json.getJSONArray("bmd");
			for (int i = 0; i < jsonArray.length(); i++) {
				bmds.add(jsonArray.getString(i));
			}
			school.setBmds(bmds);
			Logger.info("===json================================9");
			ArrayList<String> jxdh = new ArrayList<String>();
			jsonArray = json.getJSONArray("jxdhs");
			for (int i = 0; i < jsonArray.length(); i++) {
				jxdh.add(jsonArray.getString(i));
			}
			school.setJxdh(jxdh);
			Logger.info("===json================================10");
			List<Discuss> pjlb = new ArrayList<Discuss>();
			jsonArray = json.getJSONArray("yhpls");
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject js = jsonArray.getJSONObject(i);
				Discuss d = new Discuss();
				d.setId(JsonUtils.getString(js, "id"));
				d.setName(JsonUtils.getString(js, "nc"));
				d.setPhoto("http://img.school-app.example/upload/" + JsonUtils.getString(js, "tx"));
				d.setTime(JsonUtils.getString(js, "time"));
				d.setContent(JsonUtils.getString(js, "plxx"));
				pjlb.add(d);
			}
			Logger.info("setPl=========="+pjlb.size());
			school.setPl(pjlb);
			// A location is built only when both wd and jd are non-empty; otherwise it is (0, 0),
			// so a school location is always set if parsing reaches this point.
			if(StringUtils.isNotEmpty(JsonUtils.getString(json, "wd"))&&StringUtils.isNotEmpty(JsonUtils.getString(json, "jd"))){
				school.setSchoolLocation(new Location(Double.parseDouble(JsonUtils.getString(json, "wd")),
						Double.parseDouble(JsonUtils.getString(json, "jd"))));
			}else{
				school.setSchoolLocation(new Location(0, 0));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return school;
	}


	/**
	 * Returns a PageMsg whose list is always set, even after a failure, holding the comments
	 * parsed so far.
	 */
	public static PageMsg getDiscussList(ResponseInfo<String> responseInfo) {
		PageMsg p = new PageMsg();
		List<Discuss> pjlb = new ArrayList<Discuss>();
		try {
			JSONObject json = HttpClientUtil.getJSONObject(responseInfo);
			json = json.getJSONObject("data");
			// totalPages is read before the list, so a missing totalPages throws and leaves the
			// list empty.
			p.setTotalPages(json.getInt("totalPages"));
			JSONArray jsonArray = json.getJSONArray("list");
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject js = jsonArray.getJSONObject(i);
				Discuss d = new Discuss();
				d.setId(JsonUtils.getString(js, "id"));
				d.setName(JsonUtils.getString(js, "nc"));
				d.setPhoto("http://img.school-app.example/upload/" + JsonUtils.getString(js, "tx"));
				d.setTime(JsonUtils.getString(js, "time"));
				d.setContent(JsonUtils.getString(js, "plxx"));
				pjlb.add(d);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		p.setList(pjlb);
		return p;
	}
	/**
	 * Unlike the other parsers, this uses JSONObject.getString directly, so any missing key
	 * throws. Prices come from bklxs and teachers from jlfcs. Both lists are attached after the
	 * try block, so a failure still yields a SchoolBuy holding whatever was parsed.
	 */
	public static SchoolBuy getSchoolBuy(ResponseInfo<String> responseInfo) {
		SchoolBuy s = new SchoolBuy();
		List<Teacher> teachers = new ArrayList<Teacher>();
		List<Price> jglb = new ArrayList<Price>();
		try {
			JSONObject json = HttpClientUtil.getJSONObject(responseInfo);
			json = json.getJSONObject("data");
			JSONArray jsonArray = json.getJSONArray("bklxs");
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject js = jsonArray.getJSONObject(i);
				Price p = new Price();
				p.setDesc(js.getString("tip"));
				p.setId(js.getString("id"));
				p.setName(js.getString("name"));
				p.setPriceNow(js.getString("xianjia"));
				p.setPriceOld(js.getString("yuanjia"));
				// The yhje value is kept as an unparsed string in the price's zj field.
				p.setZj(js.getString("yhje"));
				jglb.add(p);
			}
			jsonArray = json.getJSONArray("jlfcs");
			for (int i = 0; i < jsonArray.length(); i++) {
				Teacher t = new Teacher();
				// jlfcs holds bare file names, and each one becomes a Teacher that has only a
				// photo URL.
				t.setPhoto("http://img.school-app.example/upload/" + jsonArray.getString(i));
				teachers.add(t);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		s.setTeachers(teachers);
		s.setPrices(jglb);
		return s;
	}

	/**
	 * Parses the same list shape as getSchoolList, but it also sets sfkpl, does not store jd or wd
	 * on the School, and skips the per-school logging.
	 */
	public static List<School> query(Activity mContext, ResponseInfo<String> responseInfo) {
		List<School> list = new ArrayList<School>();
		try {
			JSONObject json = HttpClientUtil.getJSONObject(responseInfo);
			JSONArray jsonArray = json.getJSONArray("data");
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject js = jsonArray.getJSONObject(i);
				School school = new School();
				school.setId(JsonUtils.getString(js, "id"));
				school.setImage("http://img.school-app.example/upload/" + JsonUtils.getString(js, "icon"));
				school.setAddress(JsonUtils.getString(js, "address"));
				school.setName(JsonUtils.getString(js, "name"));
				school.setPrice(JsonUtils.getString(js, "xsjg"));
				school.setMinus(JsonUtils.getString(js, "fxje"));
				school.setStar(JsonUtils.getInt(js, "xj"));
				school.setNumCar(JsonUtils.getString(js, "jlcs"));
				school.setNumTeacher(JsonUtils.getString(js, "jlrs"));
				school.setTuijian(JsonUtils.getString(js, "sftj"));
				school.setSfkpl(JsonUtils.getString(js, "sfkpl"));
				// Distance is still computed from the element's jd and wd even though they are not
				// stored.
				int distance = BaiduMapNavigationUtil.getDistance(mContext, JsonUtils.getString(js, "jd"), JsonUtils.getString(js, "wd"));
				school.setDistance(distance);
				list.add(school);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * Reads a discount result; the amount stays a string here and is parsed only when getJine is
	 * called.
	 */
	public static YhJe getYhJe(ResponseInfo<String> result) {
		YhJe yhJe = new YhJe();
		try {
			JSONObject json = HttpClientUtil.getJSONObject(result);
			// JSONObject.isNull is true both for a missing "data" and for an explicit null, and
			// either case gives the fixed message with no amount set.
			if(!json.isNull("data")){
				// When data is present, both yhxx and yhje are required; if yhje is missing,
				// getString throws after the description has already been set.
				yhJe.setDesc(json.getJSONObject("data").getString("yhxx"));
				yhJe.setJine(json.getJSONObject("data").getString("yhje"));
			}else{
				yhJe.setDesc("无效的优惠码");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return yhJe;
	}
}
