/*
 * Wraps one SQLite file holding two tables behind a process-wide singleton. onCreate builds both
 * tables and loads cities from a string-array resource. search reads cities by name or pinyin,
 * while insert, updateStatus and queryMessages maintain the message table. Each method opens the
 * database on demand through getReadableDatabase or getWritableDatabase.
 */
package cn.egame.terminal.snsforgame.ui;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.egame.terminal.snsforgame.R;
import cn.egame.terminal.snsforgame.sdk.model.CityItem;
import cn.egame.terminal.snsforgame.sdk.model.MessageItem;

import java.util.ArrayList;
import java.util.List;

/**
 * SDK 的本地数据库: 城市表 (选择城市时搜索) 和私信表.
 * 城市表在建库时由 R.array.egame_city_table 填入, 每项为 "城市id,省id,城市名,省名,拼音".
 * close() 之后的调用会重新打开数据库, 所以各界面可以共用一个实例.
 */
public class CityDatabase extends SQLiteOpenHelper {

	private static final String DB_NAME = "egame_sns.db";

	/**
	 * Raising DB_VERSION makes onUpgrade drop both tables, so stored messages are lost along with
	 * the city rows.
	 */
	private static final int DB_VERSION = 1;

	private static CityDatabase instance;

	private final Context context;

	private CityDatabase(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
		this.context = context;
	}

	public static synchronized CityDatabase getInstance(Context context) {
		if (instance == null) {
			// Only the first caller's context is used, and only its application context, so the
			// singleton keeps no activity alive.
			instance = new CityDatabase(context.getApplicationContext());
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE city (id INTEGER PRIMARY KEY, parent_id INTEGER, name TEXT,"
				+ " province TEXT, pinyin TEXT)");
		db.execSQL("CREATE TABLE message (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ " thread_id INTEGER, friend_uid INTEGER, is_self INTEGER, content TEXT,"
				+ " status INTEGER, msg_time INTEGER)");
		// This runs only when the file is first created, so a changed resource reaches existing
		// installs only through a version change.
		String[] cities = context.getResources().getStringArray(R.array.egame_city_table);
		for (String city : cities) {
			// split(",") cuts at every comma and drops trailing empty fields, so a name containing
			// a comma, or an empty pinyin such as "1,2,A,B,", does not give five fields and the
			// row is skipped.
			String[] fields = city.split(",");
			if (fields.length == 5) {
				// All values are bound as strings; SQLite's INTEGER affinity stores numeric text
				// in id and parent_id as integers.
				db.execSQL("INSERT INTO city (id, parent_id, name, province, pinyin)"
						+ " VALUES (?, ?, ?, ?, ?)", fields);
			}
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS city");
		db.execSQL("DROP TABLE IF EXISTS message");
		onCreate(db);
	}

	/**
	 * 城市名含有 keyword, 或拼音以 keyword 开头的城市.
	 */
	public List<CityItem> search(String keyword) {
		List<CityItem> items = new ArrayList<CityItem>();
		// name matches anywhere, but pinyin only as a prefix. An empty keyword matches every city,
		// and % or _ inside keyword act as wildcards. Results are ordered by id.
		Cursor cursor = getReadableDatabase().rawQuery(
				"SELECT id, parent_id, name, province FROM city WHERE name LIKE ? OR pinyin LIKE ?"
						+ " ORDER BY id", new String[] { "%" + keyword + "%", keyword + "%" });
		try {
			while (cursor.moveToNext()) {
				items.add(new CityItem(cursor.getInt(0), cursor.getInt(1), cursor.getString(2),
						cursor.getString(3)));
			}
		} finally {
			// The cursor is closed even if building an item throws.
			cursor.close();
		}
		return items;
	}

	/**
	 * @return 新记录的 id
	 */
	public long insert(MessageItem item) {
		ContentValues values = new ContentValues();
		values.put("thread_id", item.threadId);
		values.put("friend_uid", item.friendUid);
		values.put("is_self", item.isSelf ? 1 : 0);
		values.put("content", item.textContent);
		values.put("status", item.status);
		values.put("msg_time", item.msgTime);
		// SQLiteDatabase.insert returns -1 when the row could not be written.
		return getWritableDatabase().insert("message", null, values);
	}

	public void updateStatus(long id, int status) {
		ContentValues values = new ContentValues();
		values.put("status", status);
		// An id with no matching row changes nothing.
		getWritableDatabase().update("message", values, "_id = ?",
				new String[] { String.valueOf(id) });
	}

	/**
	 * 与一位好友的私信, 早的在前.
	 */
	public List<MessageItem> queryMessages(int friendUid) {
		List<MessageItem> items = new ArrayList<MessageItem>();
		// Equal msg_time values fall back to _id, which is insertion order.
		Cursor cursor = getReadableDatabase().rawQuery(
				"SELECT _id, thread_id, is_self, content, status, msg_time FROM message"
						+ " WHERE friend_uid = ? ORDER BY msg_time, _id",
				new String[] { String.valueOf(friendUid) });
		try {
			while (cursor.moveToNext()) {
				MessageItem item = new MessageItem();
				item.id = cursor.getLong(0);
				item.threadId = cursor.getInt(1);
				// friend_uid is not selected, so it is filled in from the argument.
				item.friendUid = friendUid;
				// Only 1 reads as true, matching insert, which writes 1 or 0.
				item.isSelf = cursor.getInt(2) == 1;
				item.textContent = cursor.getString(3);
				item.status = cursor.getInt(4);
				item.msgTime = cursor.getLong(5);
				items.add(item);
			}
		} finally {
			cursor.close();
		}
		return items;
	}
}
