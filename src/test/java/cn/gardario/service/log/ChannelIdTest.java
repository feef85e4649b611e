/*
 * Checks that setChannelID stores the channel as one developer row: event id CHANNILE_ID, type
 * DEV, content the given channel string.
 */
package cn.gardario.service.log;

import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.Test;

public class ChannelIdTest extends LogServiceTestBase {

	@Test
	public void channelIdIsRecordedAsAnEvent() throws Exception {
		init("android.permission.INTERNET");

		LogService.setChannelID(app(), "store-7");

		JSONObject row = rows("CHANNILE_ID").get(0);
		assertEquals("DEV", row.getString("tp"));
		assertEquals("store-7", row.getString("ct"));
	}
}
