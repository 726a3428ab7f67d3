/*
 * Caches slide items in a NEWS_SLIDE table inside slide.db and reads them back for the slide list
 * or a single slide. The constructor opens one writable database into sqlitedb, shared by all
 * methods. insertTable, updateSlide, getSlideImageList and getDetailById close it in finally;
 * deleteSlides does not. Writes are keyed on id_news. Reads map columns by position, following the
 * order in createTable.
 */
package com.solrino.school.activity.main.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.solrino.school.activity.main.entity.SlideNews;
import com.ww.core.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class SlideDBHelper extends SQLiteOpenHelper {

	private static final String TABLE_SLIDE = "NEWS_SLIDE";
	private static final String ID = "id_news";
	private static final String CONTENT = "content";
	private static final String TYPE = "TYPE";
	private static final String IMG = "img";
	private static final String PUBLISHTIME ="publishtime";
	private static final String TITLE = "title";
	private SQLiteDatabase sqlitedb;
	
	
	public SlideDBHelper(Context context) {
		// Schema version 1 with an empty onUpgrade, so no migration runs on a version change.
		super(context, "slide.db", null, 1);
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
		sql.append(TABLE_SLIDE);
		// Resulting column order: 0 id, 1 id_news, 2 title, 3 content, 4 img, 5 publishtime, 6
		// TYPE. The readers' indexes depend on it.
		sql.append("(id INTEGER PRIMARY KEY ");
		sql.append(","+ID+" text");
		sql.append(","+TITLE+" text");
		sql.append(","+CONTENT+" text");
		sql.append(","+IMG+" text");
		sql.append(","+PUBLISHTIME+" text");
		sql.append(","+TYPE+" text");
		sql.append(" )");
		return sql.toString();
	}
	/**
	 * 插入slide数据到数据库中保存
	 * @param list
	 */
	public void insertTable(List<SlideNews> list) {
		try {
			for (int i = 0; i < list.size(); i++) {
				SlideNews slide = list.get(i);
				ContentValues cv = new ContentValues();
				cv.put(ID, slide.getIdSlide());
				cv.put(TITLE, slide.getTitle());
				cv.put(CONTENT, slide.getContent());
				cv.put(IMG, slide.getImage());
				cv.put(PUBLISHTIME, slide.getPublishtime());
				cv.put(TYPE, slide.getType());
				// The write is an upsert keyed on id_news: a stored id is updated and a new one
				// inserted, so refreshing with the same slides never duplicates rows.
				if (!checkExsit(slide.getIdSlide())) {
					sqlitedb.insert(TABLE_SLIDE, null, cv);
					Logger.info("插入幻灯数据成功");
				}else{
					sqlitedb.update(TABLE_SLIDE, cv, ID+"=?", new String[]{String.valueOf(slide.getIdSlide())});
					Logger.info("更新幻灯数据成功");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			sqlitedb.close();
		}
	}
	
	private boolean checkExsit(String id){
		// The cursor is closed by try-with-resources; any matching row counts as existing.
		try (Cursor cur = sqlitedb.rawQuery("SELECT * FROM "+TABLE_SLIDE+" WHERE "+ID+"=?", new String[]{String.valueOf(id)})) {
			if (cur!=null && cur.getCount()>0) {
				return true;
			}else {
				return false;
			}
		}
	}
	
	/**
	 * Only the content column of the row with a matching id_news is rewritten; the other columns
	 * are left as stored. If no row matches, the update changes nothing.
	 */
	public void updateSlide(SlideNews slide) {
		try {
			ContentValues cv = new ContentValues();
			cv.put(CONTENT, slide.getContent());
			sqlitedb.update(TABLE_SLIDE, cv,ID+"=?", new String[]{String.valueOf(slide.getIdSlide())});
			Logger.info("updateSlide " + TABLE_SLIDE + " ok" + slide.getContent());
		}catch (Exception e) {
			e.printStackTrace();
			Logger.info("update 数据失败");
		}finally{
			sqlitedb.close();
		}
	}
	/**
	 * 获取幻灯数据
	 * @return
	 */
	public List<SlideNews> getSlideImageList() {
		List<SlideNews> list = new ArrayList<SlideNews>();
		String sql = "SELECT * FROM " + TABLE_SLIDE;
		try {
			Cursor cur = sqlitedb.rawQuery(sql, null);
			if (cur != null) {
				while (cur.moveToNext()) {
					SlideNews news = new SlideNews();
					// This reader skips publishtime at index 5, so list items leave it unset;
					// getDetailById does read it.
					news.setIdSlide(cur.getString(1));
					news.setTitle(cur.getString(2));
					news.setImage(cur.getString(4));
					// Every slide needs its content when tapped (URL, news text or school id), so it
					// is filled in whatever the type.
					news.setContent(cur.getString(3));
					news.setType(cur.getString(6));
					list.add(news);
				}
			}
		} catch (Exception e) {
			Logger.info("query " + TABLE_SLIDE + " fail");
		}finally{
			sqlitedb.close();
		}
		return list;
	}
	/**
	 * 根据图片id获取详情
	 * @param id
	 * @return
	 */
	public SlideNews getDetailById(String id) {
		// A SlideNews is always returned. When no row matches, its fields stay unset instead of
		// the method returning null.
		SlideNews slide = new SlideNews();
		try {
		Cursor cur = sqlitedb.rawQuery("SELECT * FROM "+TABLE_SLIDE+" WHERE "+ID+"=?", new String[]{String.valueOf(id)});
		if (cur.getCount()>0) {
			// With duplicate ids, each pass overwrites the fields, so the last row read is the one
			// returned.
			while(cur.moveToNext()){
				slide.setIdSlide(cur.getString(1));
				slide.setTitle(cur.getString(2));
				slide.setContent(cur.getString(3));
				slide.setImage(cur.getString(4));
				slide.setPublishtime(cur.getString(5));
				slide.setType(cur.getString(6));
			}
		}
		} catch (Exception e) {
			Logger.info("获取新闻详情失败");
		}finally{
			sqlitedb.close();
		}
		return slide;
	}
	/**
	 * 删除幻灯数据
	 */
	public void deleteSlides() {
		try {
			// Passing a null where clause clears every slide row.
			sqlitedb.delete(TABLE_SLIDE, null, null);
		} catch (Exception e) {
			Logger.info("删除驾校数据失败");
		}
	}


	
}
