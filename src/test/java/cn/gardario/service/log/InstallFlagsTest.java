/*
 * Checks the install flags: both read false before init; after init setInstalled returns true and
 * the flag then reads true, and a named type such as GAME keeps its own flag, apart from the
 * default one.
 */
package cn.gardario.service.log;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class InstallFlagsTest extends LogServiceTestBase {

	@Test
	public void flagsAreFalseBeforeInitThenKeptPerType() {
		assertFalse(LogService.setInstalled());
		assertFalse(LogService.isInstalled());
		init("android.permission.INTERNET");

		assertFalse(LogService.isInstalled());
		assertTrue(LogService.setInstalled());
		assertTrue(LogService.isInstalled());
		assertFalse(LogService.isInstalled("GAME"));
		assertTrue(LogService.setInstalled("GAME"));
		assertTrue(LogService.isInstalled("GAME"));
	}
}
