/*
 * Caches the School fields used by the main page in a MAIN_SCHOOL table inside mainschool.db. The
 * constructor opens one writable database into sqlitedb, shared by all methods. insertTable,
 * getSchoolList and getDetailById close it in finally; deleteSchools does not. insertTable upserts
 * each school on id_school. The two readers rebuild School objects by column position, so they
 * depend on the column order set in createTable.
 */
package com.solrino.school.activity.main.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.solrino.school.activity.school.entity.School;
import com.ww.core.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class MainSchoolDbHelper extends SQLiteOpenHelper {

	private static final String TABLE_MAIN_SCHOOL = "MAIN_SCHOOL";
	private static final String ID = "id_school";
	private static final String NAME = "name";
	private static final String TJZS = "tjzs";
	private static final String LOCATION = "location";
	private static final String XSJG = "xsjg";
	private static final String JIAOTONG = "jiaotong";
	private static final String JLRS = "jlrs";
	private static final String XYRS = "xyrs";
	private static final String ICON = "icon";
	private static final String FXJE = "fxje";
	private SQLiteDatabase sqlitedb;
	
	
	public MainSchoolDbHelper(Context context) {
		// Schema version 1 with an empty onUpgrade, so a version change leaves the table as it is.
		super(context, "mainschool.db", null, 1);
		sqlitedb = this.getWritableDatabase();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(createTable());
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
	}
	
	
	/**
	 * 创建表，不存在表就创建
	 * @return
	 * 
	 */
	public static String createTable() {
		StringBuffer sql = new StringBuffer("CREATE TABLE  IF NOT EXISTS ");
		sql.append(TABLE_MAIN_SCHOOL);
		// Resulting order: 0 id, 1 id_school, 2 name, 3 tjzs, 4 location, 5 xsjg, 6 jiaotong, 7
		// jlrs, 8 xyrs, 9 icon, 10 fxje. The readers below use these indexes.
		sql.append("(id INTEGER PRIMARY KEY ");
		sql.append(","+ID+" text");
		sql.append(","+NAME+" text");
		sql.append(","+TJZS+" text");
		sql.append(","+LOCATION+" text");
		sql.append(","+XSJG+" text");
		sql.append(","+JIAOTONG+" text");
		sql.append(","+JLRS+" text");
		sql.append(","+XYRS+" text");
		sql.append(","+ICON+" text");
		sql.append(","+FXJE+" text");
		sql.append(" )");
		return sql.toString();
	}
	/**
	 * 插入驾校数据到数据库中保存
	 * @param list
	 */
	public void insertTable(List<School> list) {
		try {
			for (int i = 0; i < list.size(); i++) {
				School school = list.get(i);
				ContentValues cv = new ContentValues();
				cv.put(ID, school.getId());
				cv.put(NAME, school.getName());
				cv.put(TJZS, school.getTjzs());
				cv.put(LOCATION, school.getLocation());
				cv.put(XSJG, school.getXsjg());
				cv.put(JIAOTONG, school.getJiaotong());
				// jlrs stores getNum_jiaolian and xyrs stores getRenqi; the readers map them back
				// to the same setters.
				cv.put(JLRS, school.getNum_jiaolian());
				cv.put(XYRS, school.getRenqi());
				cv.put(ICON, school.getIcon());
				cv.put(FXJE, school.getFxje());
				// checkExsit decides the write: an id already present is updated in place, while a
				// new id is inserted. So repeated calls with the same list never duplicate rows.
				if (!checkExsit(school.getId())) {
					sqlitedb.insert(TABLE_MAIN_SCHOOL, null, cv);
					Logger.info("插入首页驾校数据成功");
				}else{
					sqlitedb.update(TABLE_MAIN_SCHOOL, cv, ID+"=?", new String[]{String.valueOf(school.getId())});
					Logger.info("更新首页驾校数据成功");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			sqlitedb.close();
		}
	}
	
	private boolean checkExsit(String id){
		// The cursor closes through try-with-resources; one or more matching rows means the id
		// exists.
		try (Cursor cur = sqlitedb.rawQuery("SELECT * FROM "+TABLE_MAIN_SCHOOL+" WHERE "+ID+"=?", new String[]{String.valueOf(id)})) {
			if (cur!=null && cur.getCount()>0) {
				return true;
			}else {
				return false;
			}
		}
	}
	
	/**
	 * 获取驾校数据
	 * @return
	 */
	public List<School> getSchoolList() {
		List<School> list = new ArrayList<School>();
		String sql = "SELECT * FROM " + TABLE_MAIN_SCHOOL;
		try {
			Cursor cur = sqlitedb.rawQuery(sql, null);
			if (cur != null) {
				while (cur.moveToNext()) {
					School school = new School();
					school.setId(cur.getString(1));
					school.setName(cur.getString(2));
					// tjzs, jlrs and xyrs are stored as text but parsed back as int. A null or
					// non-numeric value throws; the catch then ends the loop, and the list keeps
					// only the rows read before that row.
					school.setTjzs(Integer.parseInt(cur.getString(3)));
					school.setLocation(cur.getString(4));
					school.setXsjg(cur.getString(5));
					school.setJiaotong(cur.getString(6));
					school.setNum_jiaolian(Integer.parseInt(cur.getString(7)));
					school.setRenqi(Integer.parseInt(cur.getString(8)));
					school.setIcon(cur.getString(9));
					school.setFxje(cur.getString(10));
					list.add(school);
				}
			}
		} catch (Exception e) {
			Logger.info("query " + TABLE_MAIN_SCHOOL + " fail");
		}finally{
			sqlitedb.close();
		}
		return list;
	}
	/**
	 * 根据驾校id获取详情
	 * @param id
	 * @return
	 */
	public School getDetailById(String id) {
		// A School is always returned, even with no match or on error. Callers get an object with
		// unset fields rather than null.
		School school = new School();
		try {
		Cursor cur = sqlitedb.rawQuery("SELECT * FROM "+TABLE_MAIN_SCHOOL+" WHERE "+ID+"=?", new String[]{String.valueOf(id)});
		if (cur.getCount()>0) {
			// If several rows share the id, the loop overwrites the fields each time, so the last
			// row's values win.
			while(cur.moveToNext()){
				school.setId(cur.getString(1));
				school.setName(cur.getString(2));
				school.setTjzs(Integer.parseInt(cur.getString(3)));
				school.setLocation(cur.getString(4));
				school.setXsjg(cur.getString(5));
				school.setJiaotong(cur.getString(6));
				school.setNum_jiaolian(Integer.parseInt(cur.getString(7)));
				school.setRenqi(Integer.parseInt(cur.getString(8)));
				school.setIcon(cur.getString(9));
				school.setFxje(cur.getString(10));
			}
		}
		} catch (Exception e) {
			Logger.info("获取新闻详情失败");
		}finally{
			sqlitedb.close();
		}
		return school;
	}
	/**
	 * 删除驾校数据
	 */
	public void deleteSchools() {
		try {
			// A null where clause removes every cached school.
			sqlitedb.delete(TABLE_MAIN_SCHOOL, null, null);
		} catch (Exception e) {
			Logger.info("删除驾校数据失败");
		}
	}


	
}
