/*
 * Plain data holder for one log entry. getContent and getPayload return the same field, and
 * formatTimestamp renders the millisecond timestamp through java.sql.Timestamp in the default time
 * zone.
 */
package cn.gardario.service.log.model;

import java.sql.Timestamp;

public class LogRecord {
	public int networkType;

	public long getTimestamp() {
		return timestamp;
	}

	public String getContent() {
		return content;
	}

	public String getPayload() {
		return content;
	}

	public String formatTimestamp() {
		return new Timestamp(timestamp).toString();
	}

	public String getEventId() {
		return eventId;
	}

	public String type;
	public String eventId;
	public long timestamp;
	public String content;
}
