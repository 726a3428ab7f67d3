/*
 * Keeps a local SQLite copy of School records in one table of school.db. Records are matched by
 * id_school rather than by the integer primary key. The constructor opens a writable connection
 * held in sqlitedb, and every method uses it. insertTable, getSchoolList and getDetailById close
 * it in their finally blocks, while deleteSchools leaves it open, so after one of those three
 * calls any later call on the same helper runs against a closed connection. The read methods map
 * columns by position, following the order written in createSchoolTable.
 */
package com.solrino.school.activity.school.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.solrino.school.activity.school.entity.School;
import com.ww.core.util.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页驾考务必信息数据库
 */
public class SchoolDBHelper extends SQLiteOpenHelper {
    /**
     * These column names are used by the insert, the update and the id lookups, while the read
     * methods go by column index instead.
     */
    private static final String TABLE_SCHOOL = "SCHOOL";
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
    private SQLiteDatabase sqlitedb = null;

    public SchoolDBHelper(Context context) {
        // The version is 1 and onUpgrade is empty, so a change to createSchoolTable does not reach
        // a database already created on the device.
        super(context, "school.db", null, 1);
        // Opening the database here runs onCreate on first use, so the table exists before any
        // other method is called.
        sqlitedb = this.getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(createSchoolTable());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * description：创建首页驾校务必表
     */
    public static String createSchoolTable() {
        StringBuffer sql = new StringBuffer();
        sql.append("CREATE TABLE ").append(" ");
        sql.append("IF NOT EXISTS ");
        sql.append(TABLE_SCHOOL);
        // Column 0 is this integer key, and the School fields follow as text in columns 1 to 10,
        // the positions the read methods use.
        sql.append("(id INTEGER PRIMARY KEY ");
        sql.append(",id_school text");// id
        sql.append(",name text");
        sql.append(",tjzs text");  //推荐指数
        sql.append(",location text");//位置
        sql.append(",xsjg text");   //价格
        sql.append(",jiaotong text");  //交通
        sql.append(",jlrs text");  //教练人数
        sql.append(",xyrs text");  //学员人数
        sql.append(",icon text"); //图标地址
        sql.append(",fxje text");//返现金额
        sql.append(" )");
        return sql.toString();
    }

    /**
     * description：插入驾考务必表数据
     */
    public void insertTable(List<School> list) {
        try {
            for (int i = 0; i < list.size(); i++) {
                School school = list.get(i);
                ContentValues cv = new ContentValues();// 实例化ContentValues
                cv.put(ID, school.getId());
                cv.put(NAME, school.getName());
                // Numeric fields such as tjzs are stored in text columns, so a score of 4 is kept
                // as "4" and the read methods parse it back to 4.
                cv.put(TJZS, school.getTjzs());
                cv.put(LOCATION, school.getLocation());
                cv.put(XSJG, school.getXsjg());
                cv.put(JIAOTONG, school.getJiaotong());
                cv.put(JLRS, school.getNum_jiaolian());
                cv.put(XYRS, school.getRenqi());
                cv.put(ICON, school.getIcon());
                cv.put(FXJE, school.getFxje());
                // This works as an upsert on id_school: an unknown id is inserted and a known one
                // is updated in place. If the list holds the same id twice, one row is left with
                // the later values.
                if (!checkExsit(school.getId())) {
                    sqlitedb.insert(TABLE_SCHOOL, null, cv);// 执行插入操作
                    Logger.info("插入首页驾校数据成功");
                } else {
                    sqlitedb.update(TABLE_SCHOOL, cv, ID + "=?",
                            new String[]{String.valueOf(school.getId())});
                    Logger.info("更新首页驾校数据成功");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            sqlitedb.close();
        }
    }

    /**
     * 判断表中该数据是否已经存在
     */
    private boolean checkExsit(String id) {
        String sql = "SELECT * FROM " + TABLE_SCHOOL + " WHERE " + ID + "=?";

        // The cursor is checked for rows only; one or more matching rows means the id exists.
        // It is closed on return, since insertTable opens one per school.
        try (Cursor cur = sqlitedb.rawQuery(sql, new String[]{String.valueOf(id)})) {
            if (cur != null && cur.getCount() > 0) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * description：获取本地驾校务必列表数据
     */
    public List<School> getSchoolList() {
        List<School> list = new ArrayList<>();
        try {
            String sql = "SELECT * FROM " + TABLE_SCHOOL;
            Cursor cur = sqlitedb.rawQuery(sql, null);
            if (cur != null) {
                while (cur.moveToNext()) {
                    School school = new School();
                    // Index 1 is id_school because index 0 holds the primary key.
                    school.setId(cur.getString(1));
                    school.setName(cur.getString(2));
                    // If parsing tjzs, jlrs or xyrs fails, the exception ends the loop and the
                    // records read so far are returned.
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
            Logger.info("query MAIN_SCHOOL fail");
        } finally {
            sqlitedb.close();
        }
        return list;
    }

    /**
     * description：获取驾校详情（页面传过来的id查询）
     */
    public School getDetailById(String id) {
        // A blank School is returned when no row matches or the read fails. When several rows
        // match, the values of the last one win.
        School school = new School();
        try {
            String sql = "SELECT * FROM " + TABLE_SCHOOL + " WHERE " + ID
                    + "=?";
            Cursor cur = sqlitedb.rawQuery(sql, new String[]{String.valueOf(id)});
            if (cur.getCount() > 0) {
                while (cur.moveToNext()) {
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
        } finally {
            sqlitedb.close();
        }
        return school;
    }

    /**
     * 删除驾校表
     */
    public void deleteSchools() {
        try {
            // A null where clause removes every row, and unlike the other methods this one leaves
            // the connection open.
            sqlitedb.delete(TABLE_SCHOOL, null, null);
        } catch (Exception e) {
            Logger.info("删除驾校数据失败");
        }
    }
}
