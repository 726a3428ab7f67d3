/*
 * Unit tests for SchoolHttpUtil's parsers and distance formatter, fed hand-built JSON. reply turns
 * single quotes into double quotes so the literals stay readable, and wraps the text in a 200
 * response. school builds one list row where only the id and the longitude jd vary. The parsers
 * are expected to keep the rows before the first failing one and to drop that row and every row
 * after it.
 */
package com.tellavia.activity.school.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.lidroid.xutils.http.ResponseInfo;
import com.tellavia.activity.school.entity.School;
import com.tellavia.activity.school.entity.SchoolBuy;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The parsers keep the rows before a bad one; distances read as metres below 1 km, else km. */
@RunWith(RobolectricTestRunner.class)
public class SchoolHttpUtilTest {

	private static ResponseInfo<String> reply(String json) {
		return new ResponseInfo<String>(200, json.replace('\'', '"'));
	}

	private static String school(String id, String jd) {
		return "{'id':'" + id + "','name':'驾校" + id + "','icon':'a.jpg','xsjg':'3000','fxje':'100','xj':'4',"
				+ "'jlcs':'5','jlrs':'6','jd':'" + jd + "','wd':'32.0','sftj':'1'}";
	}

	@Test
	public void parsersStopAtTheFirstBadRow() {
		Activity a = Robolectric.buildActivity(Activity.class).get();
		// 经度为空的驾校抛出，其后的驾校一并丢弃
		List<School> list = SchoolHttpUtil.getSchoolList(a,
				reply("{'data':[" + school("1", "118.8") + "," + school("2", "") + "," + school("3", "118.9") + "]}"));
		// Row 2 has an empty longitude, so only row 1 survives, even though row 3 is valid.
		assertEquals(1, list.size());
		assertEquals("1", list.get(0).getId());
		// xj "4" becomes a star rating of 4.
		assertEquals(4f, list.get(0).getStar(), 0);
		// The icon file name is joined to the image base address.
		assertEquals("http://img.school-app.example/upload/a.jpg", list.get(0).getImage());
		// A non-numeric longitude "x" stops the search parser in the same way.
		assertEquals(1, SchoolHttpUtil.query(a, reply("{'data':[" + school("1", "118.8") + "," + school("2", "x") + "]}")).size());

		// 缺少 tip 的报考类型：其后的类型和教练照片都不再解析
		SchoolBuy buy = SchoolHttpUtil.getSchoolBuy(reply("{'data':{'bklxs':["
				+ "{'id':'1','name':'C1','tip':'t','xianjia':'2980','yuanjia':'3500','yhje':'200'},"
				+ "{'id':'2','name':'C2','xianjia':'2980','yuanjia':'3500','yhje':'200'},"
				+ "{'id':'3','name':'A1','tip':'t','xianjia':'2980','yuanjia':'3500','yhje':'200'}],'jlfcs':['t.jpg']}}"));
		// The second type lacks tip, so only the first is kept, and its yhje 200 is read as zj.
		assertEquals(1, buy.getPrices().size());
		assertEquals("200", buy.getPrices().get(0).getZj());
		// The teacher photos come after the failing type, so none are parsed.
		assertEquals(0, buy.getTeachers().size());

		// 详情：缺少 jxhjs 时，训练场地已解析，之后的相册、电话、评论留空，位置未设
		School s = SchoolHttpUtil.getSchool(reply("{'data':{'jxm':'东方驾校','jlc':'5','jlrs':'6','xj':'','dt':'','bc':'b.jpg',"
				+ "'gj':'','xlcds':[{'cdm':'一号场','wd':'32.1','jd':'118.7'}],'bmd':['A'],'jxdhs':['025'],'yhpls':[],"
				+ "'wd':'32','jd':'118'}}"));
		assertEquals("东方驾校", s.getName());
		// An empty xj gives a star rating of 3.
		assertEquals(3f, s.getStar(), 0);
		// The description is built from jlc 5 and jlrs 6.
		assertEquals("教练车：5辆&nbsp;&nbsp;教练员：6人", s.getDesc());
		assertEquals("http://img.school-app.example/upload/b.jpg", s.getBc());
		// An empty dt is replaced by the no-subway placeholder text.
		assertTrue(s.getDt().contains("暂无地铁乘车信息"));
		assertEquals(32.1, s.getXlcdLocation().get(0).getLatitude(), 1e-9);
		// Parsing stops at the missing jxhjs, so phones stay empty and the location is unset
		// although wd and jd are present.
		assertEquals(0, s.getJxdh().size());
		assertEquals(null, s.getSchoolLocation());

		// 评论页：缺少 totalPages 时列表为空
		assertEquals(0, SchoolHttpUtil.getDiscussList(reply("{'data':{'list':[{'id':'1','plxx':'好'}]}}")).getList().size());
		// With totalPages present, the page is parsed and reports 2 pages.
		assertEquals(2, SchoolHttpUtil.getDiscussList(reply("{'data':{'totalPages':2,'list':[{'id':'1','plxx':'好'}]}}")).getTotalPages());
	}

	@Test
	public void distanceTextIsMetresBelowOneKilometre() {
		assertEquals("999米", SchoolHttpUtil.formatDistance(999));
		// From 1000 m the label switches to kilometres with two decimals, so 1534 shows as 1.53.
		assertEquals("1.00公里", SchoolHttpUtil.formatDistance(1000));
		assertEquals("1.53公里", SchoolHttpUtil.formatDistance(1534));
	}
}
