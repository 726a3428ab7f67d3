/*
 * Stores driving-test questions in one SQLite table and reads them back as TiMu objects for
 * sequential, exam, wrong-answer, favourite and title-ordered lists. Title, tip and option text go
 * through DesUtils.encode on save and DesUtils.decode on read, with the same key. Image and type
 * are kept as given, and the answer is first turned into option letters. The constructor opens one
 * database handle that every public method shares and closes before returning, so each
 * ScoreDBHelper instance serves one call. Rows are read by column index, so the column order in
 * createTable must match the indexes used by the readers.
 */
package com.ww.drivetrain.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ww.core.util.DesUtils;
import com.ww.core.util.Logger;
import com.ww.drivetrain.entity.TiMu;
import com.ww.drivetrain.util.Constants;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ScoreDBHelper extends SQLiteOpenHelper {
	private SQLiteDatabase sqlitedb;

	public ScoreDBHelper(Context context) {
		super(context, Constants.DATABASE_PATH + "drivetrain", null, 1);
		// mkdir creates only the last directory level, so the parent of DATABASE_PATH must already
		// exist.
		File file = new File(Constants.DATABASE_PATH);
		if (!file.exists()) {
			file.mkdir();
		}
		// Probe the existing database file, then close the probe; delete it if it cannot be opened
		try {
			SQLiteDatabase.openDatabase(Constants.DATABASE_PATH + "drivetrain", null,
					SQLiteDatabase.NO_LOCALIZED_COLLATORS).close();
		} catch (Exception e) {
			// An absent file makes the probe throw too; deleting is then a no-op, and either way
			// getReadableDatabase below starts from a fresh file.
			File f = new File(Constants.DATABASE_PATH + "drivetrain");
			f.delete();
			e.printStackTrace();
		}
		// Opening a new file here runs onCreate; the handle stays in sqlitedb for the single call
		// that follows.
		sqlitedb = this.getReadableDatabase();

	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(createTable());

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	private static final String T_TRAIN = "T_TRAIN";
	private static final String ID_TRAIN = "ID_TRAIN";
	private static final String TITLE_TRAIN = "TITLE_TRAIN";
	private static final String IMAGE = "IMAGE";
	private static final String TIP = "TIP";
	private static final String ANSWER = "ANSWER";
	private static final String OPTION = "OPTION";
	private static final String TYPE = "TYPE";
	private static final String FLAG_STORE = "FLAG_STORE";
	private static final String FLAG_WRONG = "FLAG_WRONG";

	/**
	 * Column order fixes the cursor indexes used by the readers: id 0, ID_TRAIN 1, TITLE_TRAIN 2,
	 * IMAGE 3, FLAG_STORE 4, FLAG_WRONG 5, TIP 6, ANSWER 7, OPTION 8, TYPE 9. Adding or moving a
	 * column shifts them.
	 */
	public String createTable() {

		StringBuffer sql = new StringBuffer("CREATE TABLE ");
		sql.append(" IF NOT EXISTS ");
		sql.append(T_TRAIN + "(");
		sql.append("id" + " INTEGER PRIMARY KEY AUTOINCREMENT ");
		sql.append("," + ID_TRAIN + " INTEGER");
		sql.append("," + TITLE_TRAIN + " text");
		sql.append("," + IMAGE + " text");
		sql.append("," + FLAG_STORE + " text");
		sql.append("," + FLAG_WRONG + " text");
		sql.append("," + TIP + " text");
		sql.append("," + ANSWER + " text");
		sql.append("," + OPTION + " text");
		sql.append("," + TYPE + " text");
		sql.append(" )");
		return sql.toString();

	}

	/**
	 * Inserts one row keyed by the question's own id in ID_TRAIN, which is separate from the
	 * autoincrement id. Both flags stay null, so a new row matches neither the wrong nor the store
	 * query until it is updated. The database is closed even when the insert fails, so saving many
	 * questions needs a new helper for each.
	 */
	public void save(TiMu line) {
		try {
			Logger.info("======================" + line.getId());
			ContentValues cvD = new ContentValues();
			cvD.put(ID_TRAIN, line.getId());
			cvD.put(TITLE_TRAIN, DesUtils.encode("1234567890", line.getTitle()));
			cvD.put(IMAGE, line.getImage());
			cvD.put(TIP, DesUtils.encode("1234567890", line.getTip()));
			cvD.put(ANSWER, answerToLetters(line.getAnswer()));
			// Options are stored as the joined optionTemp string; readers split it on "@@".
			cvD.put(OPTION, DesUtils.encode("1234567890", line.getOptionTemp()));
			cvD.put(TYPE, line.getType());
			sqlitedb.insert(T_TRAIN, null, cvD);
		} catch (Exception e) {
			e.printStackTrace();
		}
		sqlitedb.close();
	}

	public List<TiMu> getShunXuList() {
		List<TiMu> list = new ArrayList<TiMu>();
		try {
			String sql = "SELECT * FROM " + T_TRAIN + "  order by " + ID_TRAIN + " asc";
			Cursor cur = sqlitedb.rawQuery(sql, null);
			list = getList(cur);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			sqlitedb.close();
		}
		return list;
	}

	public List<TiMu> getExamList() {
		List<TiMu> list = new ArrayList<TiMu>();
		try {
			Random r = new Random();
			// r.nextInt(750) gives 0 to 749, and at most 100 rows with a larger ID_TRAIN are taken
			// in ascending order. For example, a draw of 700 returns ids from 701 on, and fewer
			// than 100 rows if the table ends sooner.
			String sql = "SELECT * FROM " + T_TRAIN + " where " + ID_TRAIN + ">" + r.nextInt(750)
					+ " order by " + ID_TRAIN + " asc limit 0,100";
			Cursor cur = sqlitedb.rawQuery(sql, null);
			if (cur != null) {
				while (cur.moveToNext()) {
					TiMu item = new TiMu();
					item.setId(cur.getInt(1));
					item.setTitle(DesUtils.decode("1234567890", cur.getString(2)));

					item.setImage(cur.getString(3));
					item.setTip(DesUtils.decode("1234567890", cur.getString(6)));
					item.setAnswer(cur.getString(7));
					String optionStr = DesUtils.decode("1234567890", cur.getString(8));
					// Splitting "x@@y@@z" gives three options; a string without "@@" gives one.
					String parts[] = optionStr.split("@@");
					List<String> option = new ArrayList<String>();
					for (int i = 0; i < parts.length; i++) {
						option.add(parts[i]);
					}
					item.setOption(option);
					item.setOptionTemp(optionStr);
					item.setType(cur.getString(9));
					Logger.info("*************************** image  " + cur.getString(3));
					list.add(item);
				}
				cur.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			sqlitedb.close();
		}
		Logger.info("***************************" + list.size());
		return list;
	}

	public List<TiMu> getCuotiList() {
		List<TiMu> list = new ArrayList<TiMu>();
		try {
			String sql = "SELECT * FROM " + T_TRAIN + " where " + FLAG_WRONG + "='1'  order by " + ID_TRAIN
					+ " asc";
			Cursor cur = sqlitedb.rawQuery(sql, null);
			list = getList(cur);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			sqlitedb.close();
		}
		return list;
	}

	/**
	 * 清空错题
	 */
	public void clearWrong() {
		try {
			ContentValues cvD = new ContentValues();
			cvD.put(FLAG_WRONG, "0");
			// Only rows flagged "1" change; rows whose flag is still null from save stay null.
			sqlitedb.update(T_TRAIN, cvD, FLAG_WRONG + "=?", new String[] { "1" });
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			sqlitedb.close();
		}
	}

	/**
	 * 清空收藏
	 */
	public void clearStore() {
		try {
			ContentValues cvD = new ContentValues();
			cvD.put(FLAG_STORE, "0");
			sqlitedb.update(T_TRAIN, cvD, FLAG_STORE + "=?", new String[] { "1" });
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			sqlitedb.close();
		}
	}

	public List<TiMu> getShoreList() {
		List<TiMu> list = new ArrayList<TiMu>();
		try {
			String sql = "SELECT * FROM " + T_TRAIN + " where " + FLAG_STORE + "='1'  order by " + ID_TRAIN
					+ " asc";
			Cursor cur = sqlitedb.rawQuery(sql, null);
			list = getList(cur);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			sqlitedb.close();
		}
		return list;
	}

	public List<TiMu> getSuiJiList() {
		List<TiMu> list = new ArrayList<TiMu>();
		try {
			// The title column holds encoded text, so this order follows the encoded strings
			// rather than the readable titles.
			String sql = "SELECT * FROM " + T_TRAIN + "  order by " + TITLE_TRAIN + " asc";
			Cursor cur = sqlitedb.rawQuery(sql, null);
			list = getList(cur);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			sqlitedb.close();
		}
		return list;
	}

	/**
	 * Fills only id, title, type and the store flag, then closes the cursor. Callers needing image,
	 * tip, answer or options must load the row with getQuestion.
	 */
	private List<TiMu> getList(Cursor cur) {
		List<TiMu> list = new ArrayList<TiMu>();
		if (cur != null) {
			while (cur.moveToNext()) {
				TiMu item = new TiMu();
				// Column 1 is ID_TRAIN, the id that getQuestion and the update methods match on,
				// not the autoincrement id.
				item.setId(cur.getInt(1));

				item.setTitle(DesUtils.decode("1234567890", cur.getString(2)));
				Logger.info("=======" + item.getTitle());
				item.setType(cur.getString(9));
				item.setFlag_store(cur.getString(4));
				list.add(item);
			}
			cur.close();
		}
		return list;
	}

	/**
	 * Returns null only when the query or decoding throws; when no row matches, an empty TiMu
	 * comes back from getQuestion(Cursor).
	 */
	public TiMu getQuestion(int id) {
		TiMu q = null;
		try {
			long start = System.currentTimeMillis();
			String sql = "SELECT * FROM " + T_TRAIN + " where " + ID_TRAIN + "=" + id;
			Cursor cur = sqlitedb.rawQuery(sql, null);
			long end = System.currentTimeMillis();
			Logger.info("==========================*****************" + (end - start));
			q = getQuestion(cur);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			sqlitedb.close();
		}
		return q;
	}

	private TiMu getQuestion(Cursor cur) {
		TiMu item = new TiMu();
		if (cur != null) {
			// If several rows share the ID_TRAIN, each pass overwrites the same item, so the last
			// row wins.
			while (cur.moveToNext()) {
				item.setId(cur.getInt(1));
				item.setImage(cur.getString(3));
				item.setFlag_store(cur.getString(4));
				item.setAnswer(cur.getString(7));
				long start = System.currentTimeMillis();
				item.setTitle(DesUtils.decode("1234567890", cur.getString(2)));
				item.setTip(DesUtils.decode("1234567890", cur.getString(6)));
				String optionStr = DesUtils.decode("1234567890", cur.getString(8));
				long end = System.currentTimeMillis();
				Logger.info("*********************==========================*****************" + (end - start));
				String parts[] = optionStr.split("@@");
				List<String> option = new ArrayList<String>();
				for (int i = 0; i < parts.length; i++) {
					option.add(parts[i]);
				}
				item.setOption(option);
				item.setOptionTemp(optionStr);
				item.setType(cur.getString(9));

			}
			cur.close();
		}
		return item;
	}

	/**
	 * 更新收藏
	 * 
	 * @param id
	 * @param store
	 */
	public void updateStore(int id, String store) {
		try {
			ContentValues cvD = new ContentValues();
			cvD.put(FLAG_STORE, store);
			// Matches by ID_TRAIN, so every row saved with this id is changed.
			sqlitedb.update(T_TRAIN, cvD, ID_TRAIN + "=?", new String[] { id + "" });
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			sqlitedb.close();
		}
	}

	/**
	 * Counts by loading all flagged rows and taking the cursor size, and returns 0 when the query
	 * fails. The finally block still closes the database after the count has been chosen as the
	 * return value.
	 */
	public int wrongCount() {

		try {
			String sql = "SELECT * FROM " + T_TRAIN + " where " + FLAG_WRONG + "='1'";
			Cursor cur = sqlitedb.rawQuery(sql, null);
			int count = cur.getCount();
			cur.close();
			return count;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			sqlitedb.close();
		}

		return 0;
	}

	/**
	 * 更新错题标记
	 * 
	 * @param id
	 * @param wrong
	 */
	public void updateWrong(int id, String wrong) {
		try {
			ContentValues cvD = new ContentValues();
			cvD.put(FLAG_WRONG, wrong);
			sqlitedb.update(T_TRAIN, cvD, ID_TRAIN + "=?", new String[] { id + "" });
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			sqlitedb.close();
		}
	}

	/**
	 * Reports true both for an empty table and when the query throws.
	 */
	public boolean checkEmpty() {
		boolean result = true;
		try {
			String sql = "SELECT * FROM " + T_TRAIN;
			Cursor cur = sqlitedb.rawQuery(sql, null);
			Logger.info("checkEmpty:" + cur.getCount());
			if (cur.getCount() > 0) {

				result = false;
			}
			cur.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			sqlitedb.close();
		}

		return result;
	}

	// Maps a numeric answer code to its option letters
	private String answerToLetters(String answer) {

		String result = "";
		if ("14".equals(answer)) {
			result = "ABD";
		} else if ("10".equals(answer)) {
			result = "BC";
		} else if ("11".equals(answer)) {
			result = "BD";
		} else if ("13".equals(answer)) {
			result = "ABC";
		} else if ("16".equals(answer)) {
			result = "BCD";
		} else if ("15".equals(answer)) {
			result = "ACD";
		} else if ("17".equals(answer)) {
			result = "ABCD";
		} else if ("12".equals(answer)) {
			result = "CD";
		} else if ("1".equals(answer)) {
			result = "A";
		} else if ("2".equals(answer)) {
			result = "B";
		} else if ("3".equals(answer)) {
			result = "C";
		} else if ("4".equals(answer)) {
			result = "D";
		} else if ("7".equals(answer)) {
			result = "AB";
		} else if ("8".equals(answer)) {
			result = "AC";
		} else if ("9".equals(answer)) {
			result = "AD";
		}
		return result;
	}
}
