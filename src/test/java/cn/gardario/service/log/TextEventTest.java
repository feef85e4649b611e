/*
 * Checks text events: an empty id and a 26-character id store nothing, a normal id stores a DEV
 * row whose content comes back exact through quotes, backslashes, control characters and
 * non-ASCII, with net and time filled in, and null content is stored as an empty string.
 */
package cn.gardario.service.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;

public class TextEventTest extends LogServiceTestBase {

	@Test
	public void textEventRecordsOneJsonRowThatKeepsItsContent() throws Exception {
		init("android.permission.INTERNET", "android.permission.ACCESS_NETWORK_STATE");
		int before = rows(null).size();
		String content = "say \"hi\" \\ here\n\tat line 2 \u00e9\u4e2d";

		LogService.onEvent(app(), "", "empty id");
		LogService.onEvent(app(), "abcdefghijklmnopqrstuvwxyz", "id of 26");
		long start = System.currentTimeMillis();
		LogService.onEvent(app(), "click", content);
		LogService.onEvent(app(), "no_content", (String) null);

		// Plus two: only click and no_content are stored; the empty id and the 26-character id are
		// dropped.
		assertEquals(before + 2, rows(null).size());
		JSONObject row = rows("click").get(0);
		assertEquals("DEV", row.getString("tp"));
		assertEquals(content, row.getString("ct"));
		assertEquals("0", row.getString("net")); // mobile data, the host's default
		// tm is in milliseconds and must fall between the call and the check.
		assertTrue(row.getLong("tm") >= start && row.getLong("tm") <= System.currentTimeMillis());
		assertEquals("", rows("no_content").get(0).getString("ct"));
	}
}
