/*
 * Checks the version: VersionInfo.main prints exactly 1.5 with no newline, caught by swapping
 * System.out, and LogService.getVersion returns the same text.
 */
package cn.gardario.service.log;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

public class VersionTest extends LogServiceTestBase {

	@Test
	public void versionIsOnePointFive() {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed));
		try {
			VersionInfo.main(new String[0]);
		} finally {
			// Restored in finally, so a failing main cannot leave the rest of the JVM's output
			// captured.
			System.setOut(out);
		}
		assertEquals("1.5", printed.toString());
		assertEquals("1.5", LogService.getVersion());
	}
}
