/*
 * Checks crash logging: after logException(true), an exception that escapes a thread is stored as
 * an SDK row under event id throwble, with the stack trace as content, and is then passed on to
 * the default handler that was set before init.
 */
package cn.gardario.service.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;

import java.util.concurrent.atomic.AtomicReference;

public class CrashLoggingTest extends LogServiceTestBase {

	@Test
	public void uncaughtExceptionIsRecordedThenHandedOn() throws Exception {
		final AtomicReference<Throwable> handedOn = new AtomicReference<Throwable>();
		// Installed before init, so this is the default handler in place when the SDK starts; the
		// final assertion expects it to receive the very same throwable.
		Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
			@Override
			public void uncaughtException(Thread thread, Throwable throwable) {
				handedOn.set(throwable);
			}
		});
		init("android.permission.INTERNET");
		LogService.logException(true);
		LogService.onEvent(app(), "click", "x");

		final RuntimeException crash = new RuntimeException("boom");
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				throw crash;
			}
		});
		thread.start();
		// The uncaught-exception handler runs on the dying thread before it ends, so join returns
		// only after the row has been written.
		thread.join();

		JSONObject row = rows("throwble").get(0);
		assertEquals("SDK", row.getString("tp"));
		// The expected content begins the way printStackTrace output does: the exception's
		// toString, a newline, then tab-indented at lines.
		assertTrue(row.getString("ct").startsWith("java.lang.RuntimeException: boom\n\tat "));
		assertSame(crash, handedOn.get());
	}
}
