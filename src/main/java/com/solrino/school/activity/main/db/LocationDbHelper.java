/*
 * Caches Location id/name pairs in a LOCATION table inside location.db. The constructor opens one
 * writable database into sqlitedb, and every method shares it. insertTable and getLocations close
 * it in their finally blocks; deleteLocations does not. Rows are matched on id_location, so
 * inserting an item whose id is already stored overwrites that row instead of adding another.
 */
package com.solrino.school.activity.main.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.solrino.school.activity.school.entity.Location;
import com.ww.core.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class LocationDbHelper extends SQLiteOpenHelper {
	private static final String TABLE_LOCATION = "LOCATION";
	private static final String ID = "id_location";
	private static final String NAME = "name";
	private SQLiteDatabase sqlitedb;
	
	
	public LocationDbHelper(Context context) {
		// Schema version 1. onUpgrade is empty, so a version change alters nothing.
		super(context, "location.db", null, 1);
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
		sql.append(TABLE_LOCATION);
		// The integer primary key is filled in by SQLite. The entity's own id goes in id_location,
		// giving the read order 0 id, 1 id_location, 2 name.
		sql.append("(id INTEGER PRIMARY KEY ");
		sql.append(","+ID+" text");
		sql.append(","+NAME+" text");
		sql.append(" )");
		return sql.toString();
	}
	/**
	 * 插入地区数据到数据库中保存
	 * @param list
	 */
	public void insertTable(List<Location> list) {
		try {
			for (int i = 0; i < list.size(); i++) {
				Location location = list.get(i);
				ContentValues cv = new ContentValues();
				cv.put(ID, location.getId());
				cv.put(NAME, location.getName());
				// An upsert for each item: checkExsit looks up the id first. For example, with ids
				// "1" and "2" where "1" is already stored, row "1" is updated and "2" is inserted.
				if (!checkExsit(location.getId())) {
					sqlitedb.insert(TABLE_LOCATION, null, cv);
					Logger.info("插入地区信息数据成功");
				}else{
					sqlitedb.update(TABLE_LOCATION, cv, ID+"=?", new String[]{String.valueOf(location.getId())});
					Logger.info("更新地区信息数据成功");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			sqlitedb.close();
		}
	}
	
	private boolean checkExsit(String id){
		// try-with-resources closes the cursor. Any row count above zero counts as existing.
		try (Cursor cur = sqlitedb.rawQuery("SELECT * FROM "+TABLE_LOCATION+" WHERE "+ID+"=?", new String[]{String.valueOf(id)})) {
			if (cur!=null && cur.getCount()>0) {
				return true;
			}else {
				return false;
			}
		}
	}
	
	/**
	 * 获取地区数据
	 * @return
	 */
	public List<Location> getLocations() {
		List<Location> list = new ArrayList<Location>();
		String sql = "SELECT * FROM " + TABLE_LOCATION;
		try {
			Cursor cur = sqlitedb.rawQuery(sql, null);
			if (cur != null) {
				while (cur.moveToNext()) {
					Location location = new Location();
					// Indexes follow createTable's column order, so index 0, the auto id, is
					// skipped.
					location.setId(cur.getString(1));
					location.setName(cur.getString(2));
					list.add(location);
				}
			}
		} catch (Exception e) {
			Logger.info("query " + TABLE_LOCATION + " fail");
		}finally{
			sqlitedb.close();
		}
		return list;
	}
	/**
	 * 删除地区数据
	 */
	public void deleteLocations() {
		try {
			// A null where clause deletes every row.
			sqlitedb.delete(TABLE_LOCATION, null, null);
		} catch (Exception e) {
			Logger.info("删除区域信息数据失败");
		}
	}


	
}
