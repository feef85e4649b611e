/*
 * Handler that reposts itself as a Runnable. On each tick it starts a LogPoster when none is
 * running, the next post time has passed and the network rules allow it. The wait between ticks
 * grows with LogPoster.failCount. start arms the loop, and stop or pause cancel it.
 */
package cn.gardario.service.log;

import android.os.Handler;

import cn.gardario.service.log.storage.LogConfig;
import cn.gardario.service.log.c.LogPoster;
import cn.gardario.service.log.d.DeviceInfo;
import cn.gardario.service.log.d.Logger;

public class UploadTimer extends Handler implements Runnable {
	LogPoster uploadThread;
	private int intervalMs = 10000;
	private boolean running = false;
	static LogConfig config = LogConfig.getInstance();
	private DeviceInfo networkState = DeviceInfo.getInstance();

	public UploadTimer() {
		uploadThread = new LogPoster();
	}

	public void setInterval(int interval) {
		intervalMs = interval;
	}

	public int getInterval() {
		return intervalMs;
	}

	@Override
	public void run() {
		if (!running)
			return;
		if (uploadThread == null || uploadThread.isAlive() == false) {
			uploadThread = null;
			boolean send = false;
			if (config.shouldPost()) {
				// Mobile networks need the mobile upload setting; other networks need
				// connectivity.
				if (networkState.isMobile() && config.isMobileNetPostEnabled()) {
					send = true;
				}
				if (!networkState.isMobile() && networkState.isNetworkAvailable()) {
					send = true;
				}
			}

			if (send) {
				uploadThread = new LogPoster();
				uploadThread.start();
			}
		}
		// With 10000 ms and two failures, the next tick comes after 30000 ms.
		int delay = intervalMs * (LogPoster.failCount + 1);
		Logger.verbose("OnTimer::run Delay=" + delay);
		postDelayed(this, delay);
	}

	public void start() {
		// Clearing first keeps a restart from leaving two queued ticks.
		stop();
		postDelayed(this, intervalMs);
		running = true;
	}

	public void pause() {
		stop();
	}

	public void stop() {
		if (running) {
			running = false;
			removeCallbacks(this);
		}
	}


	public void startUpload() {
		start();
	}

}
