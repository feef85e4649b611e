/*
 * Checks init: a malformed key leaves the SDK off, a start without INTERNET records nothing, the
 * first start with INTERNET records START plus the install rows, and a later start records only
 * START.
 */
package cn.gardario.service.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import cn.gardario.service.log.storage.LogDatabase;

import org.junit.Test;

public class InitTest extends LogServiceTestBase {

	@Test
	public void initNeedsAValidKeyAndRecordsStartAndInstallOnce() throws Exception {
		// A key one character shorter than the 40 of APP_KEY is rejected: no database is opened,
		// and setInstalled reports false.
		LogService.init(app(), APP_KEY.substring(1), CHANNEL);
		assertNull(LogDatabase.getInstance());
		assertFalse(LogService.setInstalled());

		// Without INTERNET the SDK is on but its events stay off.
		init();
		LogService.onEvent(app(), "click", "x");
		assertEquals(0, rows(null).size());

		// A new start of the app, with INTERNET granted: SDK START and the INSTALL rows.
		LogService.initialized = false;
		LogService.eventsEnabled = true;
		init("android.permission.INTERNET");
		// Eight rows, one of them START, so the other seven make up the install record, BRAND
		// among them.
		assertEquals(8, rows(null).size());
		assertEquals("SDK", rows("START").get(0).getString("tp"));
		assertEquals("INSTALL", rows("BRAND").get(0).getString("tp"));

		// The next start records START again and the INSTALL rows no more.
		LogService.initialized = false;
		init("android.permission.INTERNET");
		assertEquals(2, rows("START").size());
		// Nine is the eight from before plus the one new START row.
		assertEquals(9, rows(null).size());
	}
}
