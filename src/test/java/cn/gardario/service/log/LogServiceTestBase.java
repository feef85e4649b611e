/*
 * Shared helpers for the LogService tests: init grants permissions and then starts the SDK with a
 * fixed key and channel, serve starts a local log server and points LogPoster at it, rows reads
 * the stored rows back as JSON, and nextTick drives the upload timer one step. A test usually
 * calls serve before init, records events, then calls nextTick and compares rows with server.rows.
 */
package cn.gardario.service.log;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.database.Cursor;
import android.os.Looper;

import cn.gardario.service.log.c.LogPoster;
import cn.gardario.service.log.storage.LogDatabase;

import logserver.LogServerStub;

import org.json.JSONObject;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Robolectric plays the host app: it grants the permissions and runs the main looper. Each test
 * class runs in a JVM of its own, since the SDK keeps its state in statics.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class LogServiceTestBase {
	/**
	 * Forty characters long; InitTest drops its first character to get a key that init turns down.
	 */
	static final String APP_KEY = "0123456789abcdef0123456789abcdef01234567";
	/**
	 * Also passed to serve as the secret, so that the server accepts the uploads; UploadTest uses
	 * a different secret to have them refused.
	 */
	static final String CHANNEL = "channel1";

	Application app() {
		return RuntimeEnvironment.getApplication();
	}

	void init(String... permissions) {
		// Permissions are granted before init, because what init turns on depends on which
		// permissions are held, as InitTest shows.
		shadowOf(app()).grantPermissions(permissions);
		LogService.init(app(), APP_KEY, CHANNEL);
	}

	/** Starts a log server stand-in that holds the secret for APP_KEY, and points the SDK at it. */
	LogServerStub serve(String secret) throws IOException {
		LogServerStub server = new LogServerStub(APP_KEY, secret);
		// LogPoster.url is static, so the server started last receives every upload for the rest
		// of the JVM.
		LogPoster.url = server.url();
		return server;
	}

	/** The rows of log_data with the given event id, oldest first; all rows for null. */
	List<JSONObject> rows(String eventId) throws Exception {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		// Parses the content column of every row, in insertion order; the filter on et is applied
		// here in Java, not in the SQL.
		Cursor cursor = LogDatabase.getInstance().getReadableDatabase()
				.rawQuery("SELECT content FROM log_data ORDER BY _id", null);
		while (cursor.moveToNext()) {
			JSONObject row = new JSONObject(cursor.getString(0));
			if (eventId == null || eventId.equals(row.getString("et")))
				rows.add(row);
		}
		cursor.close();
		return rows;
	}

	/** Runs the upload timer's next tick and waits for the upload it starts, if any. */
	void nextTick() throws InterruptedException {
		UploadTimer timer = LogService.uploadTimer;
		// Runs only the next task scheduled on the main looper, which the tests take to be the
		// upload timer's tick.
		shadowOf(Looper.getMainLooper()).runToNextTask();
		// uploadThread is read after the tick, so a thread that this tick just started is the one
		// joined; after the join, the table and server.rows are settled for the assertions.
		if (timer.uploadThread != null)
			timer.uploadThread.join();
	}
}
