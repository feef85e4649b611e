/*
 * SQLite table of serialized event JSON strings, one per row in id order. insert keeps a running
 * rowCount and trims the table when the count passes 3000. writeJson streams rows oldest first
 * into a CompressedLogData as one JSON array and leaves the last written id in logId for
 * deleteUpTo. rowCount is seeded by countRows when LogDatabase refreshes its tables.
 */
package cn.gardario.service.log.storage;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.gardario.service.log.c.CompressedLogData;
import cn.gardario.service.log.d.Logger;

public class LogDataTable extends DatabaseTable {
	public static final String TABLE_NAME = "log_data";
	public static LogDataTable instance;
	public static final int MAX_CONTENT_LENGTH = 16384;
	public int rowCount = 0;
	static int MAX_ROWS = 3000;

	public LogDataTable(LogDatabase helper) {
		super(helper);
		// getInstance stays null until LogDatabase.open builds this table.
		instance = this;
	}

	public static LogDataTable getInstance() {
		return instance;
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		String sql = "create table if not exists log_data" + "("
				+ "_id integer primary key autoincrement," + "content varchar"
				+ ")";
		db.execSQL(sql);
	}

	public boolean deleteUpTo(long lastId) {
		// Reset to zero even if rows above lastId remain, so the count is an estimate until the
		// next countRows.
		rowCount = 0;
		SQLiteDatabase db = getWritable();
		db.delete(TABLE_NAME, "_id <=" + lastId, null);
		return true;
	}

	public boolean hasPendingRows() {
		return false;
	}

	public int writeJson(CompressedLogData data) {
		int number = 0;
		SQLiteDatabase db = getReadable();
		data.logId = 0;
		data.open();
		Cursor cursor = db
				.rawQuery("SELECT _id , content FROM log_data order by _id asc ",
						null);
		data.write("[");
		while (cursor.moveToNext()) {
			data.logId = cursor.getLong(0);
			// Rows 5, 6 and 7 give "[r5,r6,r7]" with logId 7; an empty table gives "[]" and logId
			// 0.
			if (!cursor.isFirst()) {
				data.write(",");
			}
			data.write(cursor.getString(1));
			number++;
			// Stops after the row that fills the buffer, so logId still names the last row
			// written.
			if (data.isFull()) {
				break;
			}
		}

		data.write("]");
		cursor.close();
		data.close();
		Logger.verbose("LogDataTable::getJsonData count= " + number);
		return number;
	}

	public boolean insert(String content) {
		if (content == null) {
			return false;
		}

		if (content.length() > MAX_CONTENT_LENGTH) {
			Logger.error("LDT::insert Data larger than 16KB");
			return false;
		}

		// Checked before inserting, so trimming happens on the insert after the count reaches
		// 3001.
		if (rowCount > MAX_ROWS) {
			trimRows();
		}

		SQLiteDatabase db = getWritable();
		ContentValues values = new ContentValues();
		values.put("content", content);
		db.insert(LogDataTable.TABLE_NAME, null, values);

		rowCount++;
		return true;
	}

	private void trimRows() {
		SQLiteDatabase db = getWritable();
		// Keeps only the newest 100 rows.
		db.execSQL("delete from  log_data WHERE _id <= (SELECT max(_id) FROM log_data) - 100");
		rowCount = 0;
	}

	public boolean countRows() {
		SQLiteDatabase db = getReadable();
		String sql = "SELECT count(*) FROM " + TABLE_NAME;
		Cursor cursor = db.rawQuery(sql, new String[0]);
		while (cursor.moveToNext()) {
			rowCount = cursor.getInt(0);
		}
		cursor.close();
		return true;
	}

	@Override
	public void refresh() {
		countRows();
	}

}
