/*
 * Keeps a small SQLite cache of School rows in the TABLE_SCHOOL table of main_school.db at schema
 * version 2. The constructor opens one writable connection, kept in sqlitedb, for all operations.
 * insert updates or adds rows matched by the text ID column, getList reads up to four rows, and
 * delete empties the table. Each of these three closes the shared connection when it finishes.
 */
package com.tellavia.activity.school.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.tellavia.activity.school.entity.School;
import com.tellavia.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class MainSchoolDBHelper extends SQLiteOpenHelper {

	private static final String TABLE = "TABLE_SCHOOL";

	private static final String ID = "ID";
	private static final String NAME = "NAME";
	private static final String PRICE = "PRICE";
	private static final String ADDRESS = "ADDRESS";
	private static final String IMAGE = "IMAGE";

	private SQLiteDatabase sqlitedb;
	private Context context;

	public MainSchoolDBHelper(Context context) {
		super(context, "main_school.db", null, 2);
		// Opening the database here runs onCreate on first use, so the table exists before any
		// query.
		sqlitedb = getWritableDatabase();
		this.context = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(createSLIDETable());
	}

	/**
	 * The body is empty, so a database created at an older version keeps its table as it is.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * 创建SLIDE表
	 * 
	 * @return 建表语句
	 */
	public static String createSLIDETable() {
		// id_ is the auto-increment key; the separate text ID column is the one used for matching
		// and has no uniqueness constraint. The resulting SQL is CREATE TABLE IF NOT EXISTS
		// TABLE_SCHOOL(id_ …, ID text, NAME text, PRICE text, ADDRESS text, IMAGE text ).
		StringBuffer sql1 = new StringBuffer("CREATE TABLE  IF NOT EXISTS "
				+ TABLE + "(id_ INTEGER PRIMARY KEY AUTOINCREMENT ");

		sql1.append("," + ID + " text");
		sql1.append("," + NAME + " text");
		sql1.append("," + PRICE + " text");
		sql1.append("," + ADDRESS + " text");
		sql1.append("," + IMAGE + " text");
		sql1.append(" )");
		return sql1.toString();
	}

	/**
	 * 插入数据库
	 * 
	 * @param list
	 */
	public void insert(List<School> list) {
		try {
			// 要插入到数据库的数据集合
			ContentValues cv = null;
			// A fresh ContentValues is made for each school. There is no transaction, so if an
			// exception is thrown, rows written before it stay and the rest of the list is
			// skipped.
			for (School school : list) {
				cv = new ContentValues();
				// 需插入的字段值
				cv.put(ID, school.getId());
				cv.put(IMAGE, school.getImage());
				cv.put(NAME, school.getName());
				cv.put(ADDRESS, school.getAddress());
				cv.put(PRICE, school.getPrice());
				// An existing ID updates every row carrying it. If the same ID appears twice in
				// the list, the second one overwrites the first.
				if (checkExsit(school.getId())) {
					sqlitedb.update(TABLE, cv, ID + "=?",
							new String[] { school.getId() });
				} else
					sqlitedb.insert(TABLE, null, cv);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Logger.info("插入应用数据失败");
		} finally {
			// 关闭数据库
			sqlitedb.close();
		}
	}

	/**
	 * 判断当前的ID是否存在
	 * 
	 * @param id
	 * @return
	 */
	private boolean checkExsit(String id) {
		// The ID exists if the query returns at least one row.
		Cursor cur = sqlitedb.rawQuery("SELECT * FROM " + TABLE + " WHERE "
				+ ID + "=?", new String[] { String.valueOf(id) });
		if (cur != null && cur.getCount() > 0) {
			return true;
		}
		return false;
	}

	/**
	 * 获取学校列表（最多4条），为空时返回示例数据
	 * 
	 * @return
	 */
	public List<School> getList() {
		List<School> list = new ArrayList<School>();
		Cursor cur = null;
		// 查询数据库
		try {
			// "limit 0,4" means offset 0 and count 4; without ORDER BY, which four rows come back
			// is up to SQLite.
			String sql = "SELECT * FROM " + TABLE + " limit 0,4";
			cur = sqlitedb.rawQuery(sql, null);
			if (cur != null) {
				while (cur.moveToNext()) {
					School school = new School();
					school.setId(cur.getString(cur.getColumnIndex(ID)));
					school.setImage(cur.getString(cur.getColumnIndex(IMAGE)));
					school.setAddress(cur.getString(cur.getColumnIndex(ADDRESS)));
					school.setName(cur.getString(cur.getColumnIndex(NAME)));
					school.setPrice(cur.getString(cur.getColumnIndex(PRICE)));
					list.add(school);
				}
			}
		} catch (Exception e) {
			// On failure, the rows read before the error stay in the list.
			Logger.info("列表失败");
		} finally {
			if (cur != null)
				cur.close();
			sqlitedb.close();
		}

		// Only when no rows were read at all are ten generated entries returned, so the result can
		// hold up to ten schools even though the query caps at four. For i=3 the entry has id
		// "id3", the digit is also spliced into the name and address, and the price is "3000".
		if (list.size() == 0) {
			for (int i = 0; i < 10; i++) {
				School school = new School();
				school.setId("id" + i);
				school.setImage("https://ss0.baidu.com/6ONWsjip0QIZ8tyhnq/it/u=490870791,2983853029&fm=80");
				school.setAddress("南京南路1" + i + "号");
				school.setName("中山驾校" + i + "分校");
				school.setPrice("3000");
				list.add(school);
			}
			return list;
		} else {
			return list;
		}
	}
	
	/**
	 * 删除所有数据
	 */
	public void delete() {
		// Null arguments delete every row in the table.
		sqlitedb.delete(TABLE, null, null);
		if (sqlitedb != null)
			sqlitedb.close();
	}
}
