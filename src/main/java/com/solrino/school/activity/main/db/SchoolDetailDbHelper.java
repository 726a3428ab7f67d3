/*
 * Saves School detail fields (content, jiaotong, gj, dt, address, phone, fx) into a SCHOOL_DETAIL
 * table inside schooldetail.db. The constructor opens a writable database into sqlitedb.
 * insertTable upserts each school on id_school and closes that database when it finishes. The
 * class has no method to read rows back.
 */
package com.solrino.school.activity.main.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.solrino.school.activity.school.entity.School;
import com.ww.core.util.Logger;

import java.util.List;

public class SchoolDetailDbHelper extends SQLiteOpenHelper {

	private static final String TABLE_SCHOOL_DETAIL = "SCHOOL_DETAIL";
	private static final String ID = "id_school";
	private static final String NAME = "name";
	private static final String DESCRIPTION = "description";
	private static final String JTFS = "jtfs";
	private static final String GJ = "gj";
	private static final String Dt = "dt";
	private static final String ADDRESS = "address";
	private static final String PHONE = "phone";
	private static final String FX = "fx";

	private SQLiteDatabase sqlitedb;

	public SchoolDetailDbHelper(Context context) {
		// Schema version 1 with an empty onUpgrade, so version changes do not alter the table.
		super(context, "schooldetail.db", null, 1);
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
	 * 
	 * @return
	 * 
	 */
	private String createTable() {
		StringBuffer sql = new StringBuffer("CREATE TABLE  IF NOT EXISTS ");
		sql.append(TABLE_SCHOOL_DETAIL);
		// Column order: 0 id, 1 id_school, 2 name, 3 description, 4 jtfs, 5 gj, 6 dt, 7 address, 8
		// phone, 9 fx. ContentValues writes by name, so this order matters only to positional
		// reads.
		sql.append("(id INTEGER PRIMARY KEY ");
		sql.append("," + ID + " text");
		sql.append("," + NAME + " text");
		sql.append("," + DESCRIPTION + " text");
		sql.append("," + JTFS + " text");
		sql.append("," + GJ + " text");
		sql.append("," + Dt + " text");
		sql.append("," + ADDRESS + " text");
		sql.append("," + PHONE + " text");
		sql.append("," + FX + " text");
		sql.append(" )");
		return sql.toString();
	}

	private boolean checkExsit(String id) {
		try (Cursor cur = sqlitedb.rawQuery("SELECT * FROM " + TABLE_SCHOOL_DETAIL
				+ " WHERE " + ID + "=?", new String[] { String.valueOf(id) })) {
			// The cursor is closed by try-with-resources; a count above zero means the id is
			// already stored.
			if (cur != null && cur.getCount() > 0) {
				return true;
			} else {
				return false;
			}
		}
	}

	/**
	 * 插入驾校详情数据到数据库中保存
	 * 
	 * @param list
	 */
	public void insertTable(List<School> list) {
		try {
			for (int i = 0; i < list.size(); i++) {
				School school = list.get(i);
				ContentValues cv = new ContentValues();
				cv.put(ID, school.getId());
				cv.put(NAME, school.getName());
				// Each detail column takes the School field that getSchool fills from the server
				// field of the same name (description is the content, jtfs the jiaotong).
				cv.put(DESCRIPTION, school.getContent());
				cv.put(JTFS, school.getJiaotong());
				cv.put(GJ, school.getGj());
				cv.put(Dt, school.getDt());
				cv.put(ADDRESS, school.getAddress());
				cv.put(PHONE, school.getPhone());
				cv.put(FX, school.getFx());
				// An existing id_school is updated with the new values, and an unknown one is
				// inserted. For example, saving the same school twice leaves one row holding the
				// second call's values.
				if (!checkExsit(school.getId())) {
					sqlitedb.insert(TABLE_SCHOOL_DETAIL, null, cv);
					Logger.info("插入首页驾校数据成功");
				} else {
					sqlitedb.update(TABLE_SCHOOL_DETAIL, cv,
							ID + "=?", new String[] { String.valueOf(school.getId()) });
					Logger.info("更新首页驾校数据成功");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			sqlitedb.close();
		}
	}
}
