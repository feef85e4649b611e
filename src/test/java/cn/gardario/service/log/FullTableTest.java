/*
 * Checks the row cap: after one upload has sent and deleted 100 rows, 3002 more events overflow
 * the table, and only the newest rows are kept.
 */
package cn.gardario.service.log;

import static org.junit.Assert.assertEquals;

import logserver.LogServerStub;

import org.json.JSONObject;
import org.junit.Test;

import java.util.List;

public class FullTableTest extends LogServiceTestBase {

	@Test
	public void aFullTableKeepsItsNewestRowsOnceUploadsHaveGrownTheIds() throws Exception {
		LogServerStub server = serve(CHANNEL);
		init("android.permission.INTERNET", "android.permission.ACCESS_NETWORK_STATE");
		for (int i = 0; i < 100; i++)
			LogService.onEvent(app(), "early", "" + i);
		nextTick();
		server.stop();
		// The 100 early rows are gone from the table but have used up their ids, so the late rows
		// get ids beyond them.
		assertEquals(0, rows(null).size());

		for (int i = 0; i <= 3001; i++)
			LogService.onEvent(app(), "late", "" + i);
		// Past 3000 rows the table is trimmed to its newest 100 before the next row goes in.
		List<JSONObject> rows = rows(null);
		assertEquals(101, rows.size());
		// Before "3001" goes in, the table holds 3001 rows (0 to 3000) and is cut to 2901 to 3000;
		// adding 3001 gives 101 rows, oldest first.
		assertEquals("2901", rows.get(0).getString("ct"));
		assertEquals("3001", rows.get(100).getString("ct"));
	}
}
