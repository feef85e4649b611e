/*
 * Static entry point of the logging SDK. init checks for a 40-character app key and sets up device
 * info, preferences and storage once. It then either starts the upload timer or, without the
 * INTERNET permission, turns event recording off. Each event method does nothing until init has
 * succeeded, and each lazily installs the crash handler before handing the event to LogRecorder.
 * Setting methods forward to LogConfig and likewise do nothing before init.
 */
package cn.gardario.service.log;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import cn.gardario.service.log.storage.LogConfig;
import cn.gardario.service.log.d.AppInfo;
import cn.gardario.service.log.d.DeviceInfo;
import cn.gardario.service.log.d.Logger;
import cn.gardario.service.log.d.PermissionUtil;

import java.util.HashMap;

public class LogService {
	static DeviceInfo networkState = DeviceInfo.getInstance();
	static LogRecorder recorder = LogRecorder.getInstance();
	static LogConfig config = LogConfig.getInstance();
	/**
	 * Built when this class loads; as a Handler it posts to the Looper of the thread that loads
	 * it.
	 */
	static UploadTimer uploadTimer = new UploadTimer();

	static String defaultType = "DEV";
	static boolean initialized = false;
	static boolean eventsEnabled = true;

	public static void init(Context ctx, String appKey, String channel) {
		// Checked before the initialized flag, so a bad key leaves the SDK uninitialized and a
		// later call can still succeed.
		if (appKey == null || appKey.length() != 40) {
			Log.v("USC-LOG", "LogService::init appKey invalid");
			return;
		}

		if (!initialized) {
			initialized = true;
			AppInfo.appKey = appKey;
			AppInfo.channel = channel;
			// LogConfig and LogRecorder must be ready before reportStartup writes records and
			// reads install flags.
			networkState.init(ctx);
			config.init(ctx);
			recorder.init(ctx);
			if (PermissionUtil.hasPermission(ctx, "INTERNET")) {
				reportStartup();
				uploadTimer.startUpload();
			} else {
				eventsEnabled = false;
			}
		}
	}

	/**
	 * START is recorded on every init; the build details are recorded only on the first init ever,
	 * since the flag is kept in preferences.
	 */
	protected static void reportStartup() {
		recorder.recordText("SDK", "START", "");
		if (config.isSdkInstalled())
			return;
		config.setSdkInstalled();

		recorder.recordText("INSTALL", "CPU_ABI", Build.CPU_ABI);
		recorder.recordText("INSTALL", "SDK", Build.VERSION.SDK);
		recorder.recordText("INSTALL", "VERSION.RELEASE",
				Build.VERSION.RELEASE);
		recorder.recordText("INSTALL", "DEVICE", Build.DEVICE);
		recorder.recordText("INSTALL", "BRAND", Build.BRAND);
		recorder.recordText("INSTALL", "BOARD", Build.BOARD);
		recorder.recordText("INSTALL", "ID", Build.ID);
	}

	public static boolean isInstalled() {
		if (initialized) {
			return config.isInstalled(defaultType);
		}
		return false;
	}

	public static boolean setInstalled() {
		if (initialized) {
			config.setInstalled(defaultType);
			return true;
		}
		return false;
	}

	public static boolean isInstalled(String type) {
		if (initialized) {
			return config.isInstalled(type);
		}
		return false;
	}

	public static boolean setInstalled(String type) {
		if (initialized) {
			config.setInstalled(type);
			return true;
		}
		return false;
	}

	public static void onEvent(Context ctx, String event, String str) {
		recordEvent(ctx, "DEV", event, str);
	}

	private static void recordEvent(Context ctx, String type, String event,
			String str) {
		if (initialized && eventsEnabled) {
			// Takes effect only after logException(true); otherwise CrashHandler.install returns
			// at once.
			installCrashHandler();
			recorder.recordText(type, event, str);
		}
	}

	public static void onEventBegin(Context ctx, String event) {
		if (initialized && eventsEnabled) {
			installCrashHandler();
			recorder.beginEvent("DEV", event);
		}
	}

	public static void onEventEnd(Context ctx, String event) {
		if (initialized && eventsEnabled) {
			installCrashHandler();
			recorder.endEvent("DEV", event);
		}
	}

	public static void onEvent(Context ctx, String event,
			HashMap<String, String> map) {
		if (initialized && eventsEnabled) {
			installCrashHandler();
			recorder.recordMap("DEV", event, map);
		}
	}

	protected static void installCrashHandler() {
		CrashHandler.install();
	}

	public static void logException(boolean enabled) {
		CrashHandler.setEnabled(enabled);
	}

	public static void setMobileNetUploadEnabled(boolean enabled) {
		if (initialized) {
			config.setMobileNetPostEnabled(enabled);
		}
	}

	public static void flush() {
		if (initialized) {
			// Zero makes LogConfig.shouldPost true, so the next timer tick may upload.
			config.setNextPostTime(0L);
		}
	}

	public static void setSendLogStrategy(Context ctx, int type, int hours) {
		if (initialized) {
			config.setSendStrategy(type, hours);
		}
	}

	/**
	 * Turning this on also makes LogRecorder drop every event, since isLoggable requires debug
	 * off.
	 */
	public static void setDebugEnabled(boolean b) {
		LogRecorder.debugEnabled = b;
		Logger.debugEnabled = b;
		Logger.errorEnabled = b;
	}

	public static String getVersion() {
		return VersionInfo.VERSION;
	}

	public static void setChannelID(Context mContext, String channelID) {
		recordEvent(mContext, "DEV", "CHANNILE_ID", channelID);

	}
}
