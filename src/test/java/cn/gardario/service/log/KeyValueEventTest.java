/*
 * Checks that a map event stores its content as a JSON object string with one member per map
 * entry, and that a value holding quotes parses back unchanged.
 */
package cn.gardario.service.log;

import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.Test;

import java.util.HashMap;

public class KeyValueEventTest extends LogServiceTestBase {

	@Test
	public void mapEventRecordsTheMapAsAJsonObjectString() throws Exception {
		init("android.permission.INTERNET");
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("level", "3");
		// The quotes in this value have to be escaped in the stored JSON, or the content would not
		// parse back to the same text.
		map.put("name", "a \"b\"");

		LogService.onEvent(app(), "level_up", map);

		JSONObject content = new JSONObject(rows("level_up").get(0).getString("ct"));
		assertEquals(2, content.length());
		assertEquals("3", content.getString("level"));
		assertEquals("a \"b\"", content.getString("name"));
	}
}
