/*
 * Checks timed events: onEventEnd stores one row whose content is the milliseconds since the
 * matching onEventBegin, while a second end for the same id, or an end with no begin, stores
 * nothing.
 */
package cn.gardario.service.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;

import java.util.List;

public class TimedEventTest extends LogServiceTestBase {

	@Test
	public void endRecordsTheElapsedMillisecondsOfItsBegin() throws Exception {
		init("android.permission.INTERNET");

		LogService.onEventBegin(app(), "load");
		Thread.sleep(200);
		LogService.onEventEnd(app(), "load");
		LogService.onEventEnd(app(), "load");
		LogService.onEventEnd(app(), "never_begun");

		List<JSONObject> load = rows("load");
		// One row, not two, shows that the first end used up the begin, so the repeated end found
		// nothing to time.
		assertEquals(1, load.size());
		long elapsed = Long.parseLong(load.get(0).getString("ct"));
		// The 200 ms sleep sets the lower bound; 5000 only catches a grossly wrong measurement.
		assertTrue(elapsed >= 200 && elapsed < 5000);
		assertEquals(0, rows("never_begun").size());
	}
}
