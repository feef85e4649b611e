/*
 * SQLiteOpenHelper for the "debug_log" database. It holds one process-wide instance and the list
 * of tables it creates and upgrades. open builds it once when given a context, registers the log
 * table, then refreshes every table. That refresh opens the database, so onCreate runs with the
 * table already registered.
 */
package cn.gardario.service.log.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class LogDatabase extends SQLiteOpenHelper {
	public static final String DB_NAME = "debug_log";
	public static final int DB_VERSION = 1;
	private List<DatabaseTable> tables = new ArrayList<DatabaseTable>();
	private static LogDatabase instance = null;

	public static LogDatabase open(Context ctx) {
		if (ctx != null && instance == null) {
			instance = new LogDatabase(ctx, LogDatabase.DB_NAME, null,
					LogDatabase.DB_VERSION);
			// Must precede refreshTables, or onCreate on first open would find no table to create.
			instance.addTable(new LogDataTable(instance));
			instance.refreshTables();
		}
		return instance;
	}

	public static LogDatabase getInstance() {
		return instance;
	}

	public LogDatabase(Context context, String name,
			SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
		instance = this;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		for (DatabaseTable table : tables) {
			table.onCreate(db);
		}

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion,
			int newVersion) {
		for (DatabaseTable table : tables) {
			table.onUpgrade(db, oldVersion, newVersion);
		}
	}

	public void refreshTables() {
		for (DatabaseTable table : tables) {
			table.refresh();
		}
	}

	public void addTable(DatabaseTable table) {
		// Duplicates, as judged by equals, are ignored.
		if (false == tables.contains(table))
			tables.add(table);
	}

	public static void closeDatabase() {
		if (instance != null) {
			instance.close();
		}
	}
}
