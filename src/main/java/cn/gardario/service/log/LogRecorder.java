/*
 * Turns events into JSON strings through EventRecord and inserts them into LogDataTable, and times
 * events by keeping one start time per event id. init must run before any record call, since
 * storage is assigned only there. Every record path first passes isLoggable, which drops all
 * events while debugEnabled is true.
 */
package cn.gardario.service.log;

import android.content.Context;

import cn.gardario.service.log.model.EventRecord;
import cn.gardario.service.log.model.LogTypes;
import cn.gardario.service.log.storage.LogDataTable;
import cn.gardario.service.log.storage.LogDatabase;
import cn.gardario.service.log.d.AppInfo;
import cn.gardario.service.log.d.DeviceInfo;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.HashMap;
import java.util.Map;

public class LogRecorder {
	static LogRecorder instance;

	private LogDataTable storage;
	public static boolean debugEnabled = false;
	private Map<String, Long> timestamps;
	private static int maxTimestamps = 1000;

	public LogRecorder() {
		timestamps = new HashMap<String, Long>();
	}

	public static LogRecorder getInstance() {
		if (instance == null)
			instance = new LogRecorder();

		return instance;
	}

	public void init(Context context) {
		LogDatabase.open(context);
		AppInfo.init(context);
		storage = LogDataTable.getInstance();
	}

	/**
	 * 验证日志信息是否需要记录，这里是验证事件ID。
	 */
	private boolean isLoggable(String event) {
		if (event == null)
			return false;

		// Ids of 1 to 25 characters pass; a 26-character id is dropped.
		if (event.length() == 0 || event.length() > 25)
			return false;

		// Valid ids are recorded only while debug mode is off.
		return !debugEnabled;
	}

	/**
	 * 记录基本文本形式的事件
	 */
	public void recordText(String tag, String event, String data) {
		if (!isLoggable(event))
			return;

		EventRecord record = new EventRecord(tag, event, data,
				DeviceInfo.getInstance().getConnectionType());
		storage.insert(record.toJson());
	}

	/**
	 * 记录形式为键值对的事件。
	 */
	public void recordMap(String tag, String event,
			HashMap<String, String> keyValues) {
		if (!isLoggable(event))
			return;

		EventRecord record = new EventRecord(tag, event, keyValues,
				DeviceInfo.getInstance().getConnectionType());
		storage.insert(record.toJson());
	}

	/**
	 * 记录一个SDK事件
	 */
	public void recordSdkEvent(String event, String data) {
		recordText(LogTypes.TAG_SDK, event, data);
	}

	/**
	 * 错误日志
	 */
	public void recordCrash(Thread thread, Throwable throwable) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		PrintStream stream = new PrintStream(output);
		// Goes through recordText, so crashes are dropped like any event while debugEnabled is
		// true; the trace bytes are decoded with the platform default charset.
		throwable.printStackTrace(stream);
		recordText(LogTypes.TAG_SDK, "throwble", new String(
				output.toByteArray()));
	}

	/**
	 * 事件开始
	 */
	public void beginEvent(String tag, String event) {
		if (!isLoggable(event))
			return;

		trimTimers();
		// Beginning the same id twice overwrites the first start time.
		timestamps.put(event, System.currentTimeMillis());
	}

	/**
	 * 时间戳数量超过上限时全部清除。
	 */
	private void trimTimers() {
		// Above 1000 pending ids every start time is dropped, so their later endEvent calls record
		// nothing.
		if (timestamps.size() > maxTimestamps) {
			timestamps.clear();
		}
	}

	/**
	 * 事件结束
	 */
	public void endEvent(String tag, String event) {
		if (!isLoggable(event))
			return;

		// Removing the entry makes a second endEvent without a new beginEvent record nothing.
		Long timestamp = timestamps.remove(event);
		if (timestamp != null) {
			// Duration in milliseconds as text: begun at 1000 and ended at 1250 gives "250".
			Long duration = System.currentTimeMillis() - timestamp;
			EventRecord record = new EventRecord(tag, event,
					duration.toString(), DeviceInfo.getInstance()
							.getConnectionType());
			storage.insert(record.toJson());
		}
	}
}
