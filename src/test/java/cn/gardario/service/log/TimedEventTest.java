package cn.gardario.service.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class TimedEventTest extends LogServiceTestBase {

	@Test
	public void endRecordsTheElapsedMillisecondsOfItsBegin() throws Exception {
		init("android.permission.INTERNET");

		LogService.onEventBegin(app(), "load");
		Thread.sleep(200);
		LogService.onEventEnd(app(), "load");
		LogService.onEventEnd(app(), "load");
		LogService.onEventEnd(app(), "never_begun");

		assertEquals(1, rows("load").size());
		long elapsed = Long.parseLong(rows("load").get(0).getString("ct"));
		assertTrue(elapsed >= 200 && elapsed < 5000);
		assertEquals(0, rows("never_begun").size());
	}
}
