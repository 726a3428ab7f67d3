/*
 * Caches home-screen slides in a local SQLite table, one row per slide id stored in the text
 * column ID_SLIDE. The constructor opens a writable database at once, and insert, getSlideList and
 * delete each close it when they finish, so one instance serves a single call and a new helper is
 * needed for each. insert updates the row whose ID_SLIDE matches and adds a row otherwise;
 * getSlideList returns at most four slides.
 */
package com.tellavia.activity.main.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.tellavia.activity.main.entity.Slide;
import com.tellavia.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class SlideDBHelper extends SQLiteOpenHelper {
	private SQLiteDatabase sqlitedb;
	private Context context;

	public SlideDBHelper(Context context) {
		// onCreate runs only when the file is new; onUpgrade is empty, so an existing file keeps
		// its table unchanged.
		super(context, "slide.db", null, 2);
		sqlitedb = getWritableDatabase();
		this.context = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(createSLIDETable());
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

	private static final String TABLE_SLIDE = "TABLE_SLIDE";
	private static final String ID_SLIDE = "ID_SLIDE";
	private static final String TITLE = "TITLE";
	private static final String TYPE = "TYPE";
	private static final String IMAGE = "IMAGE";
	private static final String CONTENT = "CONTENT";
	private static final String TIME = "TIME";

	public static String createSLIDETable() {
		StringBuffer sql1 = new StringBuffer("CREATE TABLE  IF NOT EXISTS ");
		// id is the key SQLite assigns; the slide's own id goes in ID_SLIDE.
		sql1.append(TABLE_SLIDE + "(id INTEGER PRIMARY KEY AUTOINCREMENT ");
		sql1.append("," + ID_SLIDE + " text");
		sql1.append("," + IMAGE + " text");
		sql1.append("," + TITLE + " text");
		sql1.append("," + TYPE + " text");
		sql1.append("," + CONTENT + " text");
		sql1.append("," + TIME + " text");
		sql1.append(" )");
		return sql1.toString();
	}

	/**
	 * Each slide is matched on ID_SLIDE before writing, so a repeated id updates its row rather
	 * than adding another. With no transaction, an exception stops the loop, keeps the slides
	 * already written and is only logged.
	 */
	public void insert(List<Slide> list) {
		try {
			for (Slide bean : list) {
				ContentValues cv = new ContentValues();
				cv.put(ID_SLIDE, bean.getId());
				cv.put(IMAGE, bean.getImage());
				cv.put(TITLE, bean.getTitle());
				cv.put(TYPE, bean.getType());
				cv.put(CONTENT, bean.getContent());
				cv.put(TIME, bean.getTime());
				if (checkExsit(bean.getId())) {
					String[] args = { bean.getId() };
					sqlitedb.update(TABLE_SLIDE, cv, ID_SLIDE + "=?", args);
				} else {
					sqlitedb.insert(TABLE_SLIDE, null, cv);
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
	 * Any row with that ID_SLIDE makes this true; the cursor is closed before returning and the
	 * database must still be open.
	 */
	private boolean checkExsit(String id) {
		boolean exsit = false;
		Cursor cur = sqlitedb.rawQuery("SELECT * FROM " + TABLE_SLIDE + " WHERE "+ID_SLIDE+"=?", new String[] { String.valueOf(id) });
		if (cur != null && cur.getCount() > 0) {
			exsit = true;
		}
		if (cur != null) {
			cur.close();
		}
		return exsit;
	}

	public List<Slide> getSlideList() {
		List<Slide> list = new ArrayList<Slide>();
		Cursor cur = null;
		try {
			// Offset 0, at most 4 rows, in whatever order SQLite returns them since no ORDER BY is
			// given.
			String sql = "SELECT * FROM TABLE_SLIDE limit 0,4";
			cur = sqlitedb.rawQuery(sql, null);
			if (cur != null) {
				while (cur.moveToNext()) {
					Slide slide = new Slide();
					slide.setId(cur.getString(cur.getColumnIndex(ID_SLIDE)));
					slide.setImage(cur.getString(cur.getColumnIndex(IMAGE)));
					slide.setContent(cur.getString(cur.getColumnIndex(CONTENT)));
					slide.setTime(cur.getString(cur.getColumnIndex(TIME)));
					slide.setTitle(cur.getString(cur.getColumnIndex(TITLE)));
					slide.setType(cur.getString(cur.getColumnIndex(TYPE)));
					list.add(slide);
				}
				// If reading throws, the slides built so far are returned after the error is
				// logged.
				return list;
			}
		} catch (Exception e) {
			Logger.info("列表失败");
		} finally {
			if (cur != null) {
				cur.close();
				cur = null;
			}
			sqlitedb.close();
		}
		return list;
	}

	/**
	 * 删除所有数据
	 */
	public void delete() {
		// A null where clause removes every slide row.
		sqlitedb.delete(TABLE_SLIDE, null, null);
		if (sqlitedb != null) {
			sqlitedb.close();
		}
	}
}
