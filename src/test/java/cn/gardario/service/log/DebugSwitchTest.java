/*
 * Checks that debug mode turns the Logger output on and stops events from being stored, and that
 * turning it off again lets the next event be stored.
 */
package cn.gardario.service.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.gardario.service.log.d.Logger;

import org.junit.Test;

public class DebugSwitchTest extends LogServiceTestBase {

	@Test
	public void debugTurnsLogOutputOnAndRecordingOff() throws Exception {
		init("android.permission.INTERNET");

		LogService.setDebugEnabled(true);
		LogService.onEvent(app(), "click", "while debugging");
		assertTrue(Logger.debugEnabled);
		// Zero rows, even after the call, shows that an event sent in debug mode is dropped, not
		// held back for later.
		assertEquals(0, rows("click").size());

		LogService.setDebugEnabled(false);
		LogService.onEvent(app(), "click", "after");
		assertEquals(1, rows("click").size());
	}
}
