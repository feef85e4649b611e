/*
 * Checks a refused upload and its retry: with a server holding the wrong secret, two ticks send
 * nothing and keep every row, and the next tick waits longer than the normal interval. A server
 * with the right secret then takes all the rows in order, the table empties, and a future upload
 * time is set.
 */
package cn.gardario.service.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;

import cn.gardario.service.log.storage.LogConfig;

import logserver.LogServerStub;

import org.junit.Test;

public class UploadTest extends LogServiceTestBase {

	@Test
	public void rowsStayAndTheDelayGrowsUntilTheServerTakesThem() throws Exception {
		// A secret other than CHANNEL makes the server refuse every request, so each upload fails.
		LogServerStub refusing = serve("another1");
		init("android.permission.INTERNET", "android.permission.ACCESS_NETWORK_STATE",
				"android.permission.READ_PHONE_STATE");
		LogService.onEvent(app(), "click", "x");
		int recorded = rows(null).size();

		nextTick();
		nextTick();
		assertEquals(0, refusing.rows.size());
		assertEquals(recorded, rows(null).size());
		// The tick after a failed upload waits longer for the next one.
		long delay = shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis()
				- SystemClock.uptimeMillis();
		assertTrue(delay > LogService.uploadTimer.getInterval());
		refusing.stop();

		LogServerStub server = serve(CHANNEL);
		nextTick();
		server.stop();
		assertEquals(recorded, server.rows.size());
		// The click row was recorded last, so it must be the last row the server received.
		assertEquals("x", server.rows.get(recorded - 1).getString("ct"));
		assertEquals(0, rows(null).size());
		assertTrue(LogConfig.getInstance().getNextPostTime() > System.currentTimeMillis());
	}
}
