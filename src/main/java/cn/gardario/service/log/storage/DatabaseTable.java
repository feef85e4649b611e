/*
 * Base for a table managed by LogDatabase, which calls its onCreate, onUpgrade and refresh hooks.
 * It opens readable and writable handles on first use and caches them until close clears both,
 * after which the next getter reopens them.
 */
package cn.gardario.service.log.storage;

import android.database.sqlite.SQLiteDatabase;

public abstract class DatabaseTable {
	protected LogDatabase helper;
	protected SQLiteDatabase readDb;
	protected SQLiteDatabase writeDb;
	public abstract void onUpgrade(SQLiteDatabase db, int oldVersion,
			int newVersion);

	public abstract void onCreate(SQLiteDatabase db);

	public SQLiteDatabase getReadable() {
		SQLiteDatabase db = readDb;
		if (db == null) {
			db = readDb = helper.getReadableDatabase();
		}
		return db;
	}

	public SQLiteDatabase getWritable() {
		SQLiteDatabase db = writeDb;
		if (db == null) {
			db = writeDb = helper.getWritableDatabase();
		}
		return db;
	}

	public void close() {
		SQLiteDatabase db = readDb;
		if (db != null) {
			db.close();
			readDb = null;
		}
		db = writeDb;
		if (db != null) {
			db.close();
			writeDb = null;
		}
	}

	public abstract void refresh();

	public DatabaseTable(LogDatabase db) {
		helper = db;
	}

}
