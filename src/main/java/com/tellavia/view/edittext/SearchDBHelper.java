/*
 * Keeps a history of search text per source in one SQLite table. Each entry carries a millisecond
 * timestamp, and a source's ten newest entries can be read back. The search-level methods (save by
 * source and text, getList, delete by source and text) build on generic table helpers that share
 * the single SQLiteDatabase field. Most helpers reopen that handle through openDb and close it
 * again through closeDb, so most calls reopen a writable database. The constructor opens the
 * database once, which on first run also triggers onCreate.
 */
package com.tellavia.view.edittext;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.tellavia.util.Logger;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SearchDBHelper extends SQLiteOpenHelper {


    private static final String T_SEARCH = "t_search";

    private static final String SOURCE = "source";
    private static final String TXT = "txt";
    /**
     * Holds the save time as epoch milliseconds stored as text; getList sorts on it so the newest
     * entries come first.
     */
    private static final String ITEM_INDEX = "item_index";

    public SearchDBHelper(Context context) {
        // Database version is 1 and onUpgrade is empty, so raising the version leaves existing
        // tables unchanged.
        super(context, "com.tellavia.mp.db.search", null, 1);
        // Opening here runs onCreate on a fresh database, so the table exists before any query. It
        // also makes sqlitedb non-null before openDb and closeDb test it.
        sqlitedb = getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(createTable());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    public String createTable() {
        // Column order is id, source, txt, item_index, which puts txt at index 2; getList reads it
        // by that position.
        StringBuffer sql = new StringBuffer("CREATE TABLE  IF NOT EXISTS " + T_SEARCH + "(id INTEGER PRIMARY KEY AUTOINCREMENT ");  
        // source
        sql.append(",source text");
        // txt
        sql.append(",txt text");
        // index
        sql.append(",item_index text");
        sql.append(" )");

        return sql.toString();
    }

    public void save(String source,String txt) {
        try{
            // Stored as text, so ordering is by string, which matches numeric order only while
            // every timestamp has the same digit count, as current 13-digit millisecond values do.
            String index=new Date().getTime()+"";
            
            ContentValues cvD = new ContentValues();
            cvD.put(SOURCE, source);
            cvD.put(TXT,txt);
            cvD.put(ITEM_INDEX, index);
            // Matching on both source and text makes a repeated search update the existing row's
            // timestamp instead of adding a duplicate. Saving "abc" twice under one source leaves
            // a single row carrying the later time, now first in getList.
            save(T_SEARCH, cvD, "source=? and txt=?", new String[]{source,txt});
            Logger.info("插入搜索成功"+source+"    "+txt);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.info("插入线路失败");
        }
    }

    public List<String> getList(String source) {
        List<String> list = new ArrayList<String>();
        try {
            // ORDER BY and LIMIT ride inside the where string because query only appends it after
            // WHERE; "limit 0,10" returns at most the ten newest rows.
            Cursor cur = query(T_SEARCH, "source=? order by item_index desc limit 0,10", new String[]{source});
            if (cur != null) {
                while (cur.moveToNext()) {
                    list.add(cur.getString(2));
                }
            }
            cur.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closes the shared handle after the cursor has been read; the next helper call
            // reopens it.
            closeDb();
        }
        return list;

    }

    public boolean delete(String source,String txt) {

        try {
            // Removes every row with this source and text pair. The table-level delete's own
            // boolean is not consulted, so this returns true unless an exception reaches this
            // catch.
            delete(T_SEARCH, "source=? and txt=?", new String[]{source,txt});
        } catch (Exception e) {
            e.printStackTrace();
            Logger.info("插入线路失败");
            return false;
        }
        return true;
    }


    public void save(String tableName, ContentValues cvD, String where, String[] value) {
        try {
            // checkExsit closes the database before returning, which is why openDb is called again
            // before the update or insert.
            boolean sign = checkExsit(tableName, where, value);
            if (sign) {
                openDb();
                sqlitedb.update(tableName, cvD, where, value);
            } else {
                openDb();
                sqlitedb.insert(tableName, null, cvD);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeDb();
        }

    }

    // 判断是否存在
    public boolean checkExsit(String tableName, String where, String[] value) {
        Cursor cur = null;
        openDb();
        // The where text is concatenated into the SQL; only the entries of value are bound to its
        // ? placeholders.
        cur = sqlitedb.rawQuery("SELECT * FROM " + tableName + " WHERE "
                + where, value);
        boolean sign;
        if (cur != null) {
            if (cur.getCount() > 0)
                sign = true;
            else
                sign = false;
            cur.close();
            closeDb();
            return sign;
        }
        return false;
    }

    /**
     * Returns a live cursor that the caller must close, and the database is left open for it. A
     * null where selects every row, and an exception yields null.
     */
    public Cursor query(String tableName, String where, String[] value) {
        String sql = null;
        Cursor cur = null;
        try {
            openDb();
            if (where != null) {
                sql = "SELECT * FROM " + tableName + " WHERE " + where;
                cur = sqlitedb.rawQuery(sql, value);
            } else {
                sql = "SELECT * FROM " + tableName;
                cur = sqlitedb.rawQuery(sql, null);
            }

        } catch (Exception e) {
            e.printStackTrace();
            Logger.info("查询数据库失败");
        }
        return cur;
    }

    /**
     * Returns the largest value of the named column as text, or null if the table is empty or the
     * query fails. With limit 1 the loop runs at most once.
     */
    public String getLast(String tableName, String value) {
        Cursor cur = null;
        String index = null;
        try {
            openDb();
            cur = sqlitedb.rawQuery("SELECT " + value + " FROM " + tableName
                    + " ORDER BY " + value + " DESC limit 0,1", null);
            if (cur != null) {
                while (cur.moveToNext()) {
                    Logger.info("getLast  " + cur.getString(0));
                    index = cur.getString(0);
                }

            }
        } catch (Exception e) {
            Logger.info("查询通知列表失败");
        } finally {
            if (cur != null)
                cur.close();
            closeDb();
        }
        return index;

    }

    public boolean delete(String tableName, String where, String[] value) {
        try {
            openDb();
            sqlitedb.delete(tableName, where, value);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            closeDb();
        }
        return true;
    }

    public void closeDb() {
        if (sqlitedb.isOpen())
            sqlitedb.close();
    }

    private SQLiteDatabase sqlitedb; 

    private void openDb() {
        // After close, getWritableDatabase hands back an open database, and it is stored in the
        // shared field for the other helpers.
        if (!sqlitedb.isOpen()) {
            sqlitedb = getWritableDatabase(); 

        }
    }

}
