/*
 * Log record for one event, stamped with the current time and serialized by toJson into the JSON
 * line stored in LogDataTable.
 */
package cn.gardario.service.log.model;

import java.util.HashMap;

import org.json.JSONObject;

import cn.gardario.service.log.d.StringEncoder;

public class EventRecord extends LogRecord {
	public EventRecord(String type, String eventId, String content,
			int networkType) {
		this.timestamp = System.currentTimeMillis();
		this.type = type;
		// The id must be non-null; surrounding spaces are trimmed, so " a " is stored as "a".
		this.eventId = eventId.trim();
		this.content = StringEncoder.encode(content);
		this.networkType = networkType;
	}

	public EventRecord(String type, String eventId,
			HashMap<String, String> keyValues, int networkType) {
		this.timestamp = System.currentTimeMillis();
		this.type = type;
		this.eventId = eventId.trim();
        this.networkType=networkType;
        JSONObject map = new JSONObject(keyValues);

        this.content = StringEncoder.encode(map.toString());
	}
    /**
     * Only content has gone through StringEncoder; net is written as a quoted string.
     */
    public String toJson(){
        return "{\"tm\":"+timestamp+",\"tp\":\""+type+"\",\"et\":\""+eventId+"\",\"ct\":\""+content+"\",\"net\":\""+networkType+"\"}";
    }
}
