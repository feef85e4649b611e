/*
 * Upload settings and install flags kept in default SharedPreferences, with a process-wide
 * instance. init must run first: it loads the next post time, strategy and interval into fields,
 * and under APP_START it resets the next post time to zero so an upload is due at once. shouldPost
 * compares the clock with that time, and updateNextPostTime pushes it ahead.
 */
package cn.gardario.service.log.storage;

import android.content.Context;

import cn.gardario.service.log.SendStrategy;

public class LogConfig extends PrefsStore {
	protected static LogConfig instance;
	/**
	 * The earliest time of the next upload. updateNextPostTime sets it in the future.
	 */
	private long nextPostTime = -1;
	/**
	 * Used only until init, which loads the stored strategy with ONCE_A_DAY as the default.
	 */
	private int postStrategy = SendStrategy.APP_START;
	private int postIntervalHours = 24;

	public LogConfig() {
	}

	public static LogConfig getInstance() {
		if (instance == null)
			instance = new LogConfig();
		return instance;
	}

	@Override
	public void init(Context ctx) {
		super.init(ctx);
		nextPostTime = getNextPostTime();
		postStrategy = getPostStrategy();
		postIntervalHours = getPostIntervalHours();
		switch (postStrategy) {
		case SendStrategy.APP_START:
			setNextPostTime(0);
			break;
		default:
			break;
		}
	}

	public void setBackupDataId(int backupIndex) {
		putInt("BackupDataId", backupIndex);
	}

	public void setPort(short port) {
		putInt("Port", port);
	}

	public short getPort() {
		return (short) getInt("Port", 9418);
	}

	public boolean isInstalled(String type) {
		return getBoolean(type + "_isInstalled", false);
	}

	public void setInstalled(String type) {
		putBoolean(type + "_isInstalled", true);
	}

	public long getNextPostTime() {
		// Zero when unset, which makes shouldPost true.
		return getLong("_log_svr_last_post_time", 0);
	}

	public void setNextPostTime(long postTime) {
		putLong("_log_svr_last_post_time", postTime);
		nextPostTime = postTime;
	}

	public boolean isSdkInstalled() {
		return getBoolean("isInstalled", false);
	}

	public void setSdkInstalled() {
		putBoolean("isInstalled", true);
	}

	public void updateNextPostTime() {
		long now = System.currentTimeMillis();
		switch (postStrategy) {
		case SendStrategy.TIME_INTERVAL:
			// Six hours gives now plus 21,600,000 ms; any strategy but TIME_INTERVAL waits 24
			// hours.
			setNextPostTime(now + hoursToMillis(postIntervalHours));
			break;
		default:
			setNextPostTime(now + hoursToMillis(24));
			break;
		}
	}

	public static int hoursToMillis(int hours) {
		// 24 hours is 86,400,000 ms, within int range.
		return hours * 3600 * 1000;
	}

	public boolean shouldPost() {
		// True only once the clock is strictly past nextPostTime.
		return (System.currentTimeMillis() - nextPostTime) > 0;
	}

	public void setMobileNetPostEnabled(boolean enabled) {
		putBoolean("isMobileNetPost", enabled);
	}

	public boolean isMobileNetPostEnabled() {
		return getBoolean("isMobileNetPost", true);
	}

	private int getPostStrategy() {
		return getInt("_log_svr_post_strategy", SendStrategy.ONCE_A_DAY);
	}

	private int getPostIntervalHours() {
		return getInt("_log_svr_post_interval", 24);
	}

	public void setSendStrategy(int type, int hours) {
		// 间隔限制在 1 到 24 小时之间
		if (hours > 24) {
			hours = 24;
		} else if (hours < 1) {
			hours = 1;
		}

		// The type is stored unchecked. A change affects updateNextPostTime at once, while the
		// APP_START reset happens only at the next init.
		putInt("_log_svr_post_strategy", type);
		putInt("_log_svr_post_interval", hours);

		postStrategy = type;
		postIntervalHours = hours;
	}
}
