/*
 * Caches schools in a local SQLite table, one row per school id stored in the text column ID. The
 * constructor opens a writable database at once, and insert, getList and delete each close it when
 * they are done, so one instance serves a single call and callers make a new helper for each.
 * insert updates the row whose ID matches and adds a row otherwise; getList reads back the first
 * ten rows and turns the stored JD and WD columns into a distance.
 */
package com.tellavia.activity.main.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.tellavia.activity.school.entity.School;
import com.tellavia.util.BaiduMapNavigationUtil;
import com.tellavia.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class MainSchoolDBHelper extends SQLiteOpenHelper {
	private SQLiteDatabase sqlitedb;
	private Context context;

	public MainSchoolDBHelper(Context context) {
		// onCreate runs only when the file does not exist yet; onUpgrade does nothing, so an
		// existing file keeps its table as first created.
		super(context, "tuijian_school.db", null, 2);
		sqlitedb = getWritableDatabase();
		this.context = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(createSchoolTable());
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

	private static final String TABLE = "TABLE_SCHOOL";
	private static final String  ID = "ID";
	private static final String NAME = "NAME";
	private static final String ADDRESS = "ADDRESS";
	private static final String IMAGE = "IMAGE";
	private static final String PRICE = "PRICE";
	private static final String JD = "JD";
	private static final String WD = "WD";

	public static String createSchoolTable() {
		StringBuffer sql1 = new StringBuffer("CREATE TABLE  IF NOT EXISTS ");
		// id_ is the row key SQLite assigns; the school's own id lives in the separate text column
		// ID.
		sql1.append(TABLE + "(id_ INTEGER PRIMARY KEY AUTOINCREMENT ");
		sql1.append("," + ID + " text");
		sql1.append("," + NAME + " text");
		sql1.append("," + PRICE + " text");
		sql1.append("," + ADDRESS + " text");
		sql1.append("," + IMAGE + " text");
		sql1.append("," + JD + " text");
		sql1.append("," + WD + " text");
		sql1.append(" )");
		return sql1.toString();
	}

	/**
	 * Each school is looked up by ID through checkExsit before it is written, so running the same
	 * list twice updates rows instead of adding copies. Writes are not grouped in a transaction:
	 * if one throws, the loop stops, the schools already written stay, and the error is only
	 * logged.
	 */
	public void insert(List<School> list) {
		try {
			for (School school : list) {
				ContentValues cv = new ContentValues();
				cv.put(ID, school.getId());
				cv.put(IMAGE, school.getImage());
				cv.put(NAME, school.getName());
				cv.put(ADDRESS, school.getAddress());
				cv.put(PRICE, school.getPrice());
				cv.put(JD, school.getJd());
				cv.put(WD, school.getWd());
				if (checkExsit(school.getId())) {
					String[] args = { school.getId() };
					sqlitedb
							.update(TABLE, cv, ID+"=?",
									args);
				} else {
					sqlitedb.insert(TABLE, null, cv);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			Logger.info("插入应用数据失败");
		} finally {
			sqlitedb.close();
		}
	}

	/**
	 * Any row with the given ID counts as present; the cursor is closed before returning, and the
	 * database must still be open when this runs.
	 */
	private boolean checkExsit(String id) {
		boolean exsit = false;
		Cursor cur = sqlitedb.rawQuery("SELECT * FROM " + TABLE + " WHERE "+ID+"=?", new String[] { String.valueOf(id) });
		if (cur != null && cur.getCount() > 0) {
			exsit = true;
		}
		if (cur != null) {
			cur.close();
		}
		return exsit;
	}

	public List<School> getList() {
		List<School> list = new ArrayList<School>();
		Cursor cur = null;
		try {
			// Offset 0, at most 10 rows; with no ORDER BY, SQLite decides which rows come first.
			String sql = "SELECT * FROM TABLE_SCHOOL limit 0,10";
			cur = sqlitedb.rawQuery(sql, null);
			if (cur != null) {
				while (cur.moveToNext()) {
					School school = new School();
					school.setId(cur.getString(cur.getColumnIndex(ID)));
					school.setImage(cur.getString(cur.getColumnIndex(IMAGE)));
					school.setAddress(cur.getString(cur.getColumnIndex(ADDRESS)));
					school.setName(cur.getString(cur.getColumnIndex(NAME)));
					school.setPrice(cur.getString(cur.getColumnIndex(PRICE)));
					// Distance is not stored; it is worked out from JD and WD each time the rows
					// are read.
					school.setDistance(BaiduMapNavigationUtil.getDistance(context, cur.getString(cur.getColumnIndex(JD)), cur.getString(cur.getColumnIndex(WD))));
					list.add(school);
				}
				// If reading throws, the schools built so far are returned after the error is
				// logged.
				return list;
			}
		} catch (Exception e) {
			Logger.info("列表失败");
		} finally {
			if (cur != null) {
				cur.close();
				cur=null;
			}
			sqlitedb.close();
		}
		return list;
	}

	/**
	 * 删除所有数据
	 */
	public void delete() {
		// A null where clause removes every row.
		sqlitedb.delete(TABLE, null, null);
		if (sqlitedb != null) {
			sqlitedb.close();
		}
	}
}
