/*
 * Chains an uncaught-exception handler in front of the thread default. When enabled, it records
 * the crash through LogRecorder, then passes the exception on to the default handler that existed
 * when it was built. install returns early unless setEnabled(true) ran first.
 */
package cn.gardario.service.log;

public class CrashHandler implements java.lang.Thread.UncaughtExceptionHandler {
	/**
	 * Captured at construction, before install replaces the default, so it holds the previous
	 * handler.
	 */
	private Thread.UncaughtExceptionHandler defaultHandler = Thread
			.getDefaultUncaughtExceptionHandler();
	private static boolean enabled = false;

	static void setEnabled(boolean enabled) {
		CrashHandler.enabled = enabled;
	}

	private CrashHandler() {
	}

	public static void install() {
		if (!enabled) {
			return;
		}
		Thread.UncaughtExceptionHandler handler = Thread
				.getDefaultUncaughtExceptionHandler();
		// Compares class names, so repeated installs keep a single CrashHandler in the chain.
		if (handler != null
				&& CrashHandler.class.getName().equals(
						handler.getClass().getName())) {
			return;
		}
		Thread.setDefaultUncaughtExceptionHandler(new CrashHandler());
	}

	@Override
	public void uncaughtException(Thread thread, Throwable throwable) {
		if (enabled) {
			LogRecorder.getInstance().recordCrash(thread, throwable);
		}
		if (defaultHandler != null) {
			defaultHandler.uncaughtException(thread, throwable);
		}

	}

}
