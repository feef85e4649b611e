package cn.gardario.service.log;

import static org.junit.Assert.assertEquals;

import logserver.LogServerStub;

import org.junit.Test;

public class FullTableTest extends LogServiceTestBase {

	@Test
	public void aFullTableKeepsItsNewestRowsOnceUploadsHaveGrownTheIds() throws Exception {
		LogServerStub server = serve(CHANNEL);
		init("android.permission.INTERNET", "android.permission.ACCESS_NETWORK_STATE");
		for (int i = 0; i < 100; i++)
			LogService.onEvent(app(), "early", "" + i);
		nextTick();
		server.stop();
		assertEquals(0, rows(null).size());

		for (int i = 0; i <= 3001; i++)
			LogService.onEvent(app(), "late", "" + i);
		// Past 3000 rows the table is trimmed to its newest 100 before the next row goes in.
		assertEquals(101, rows(null).size());
		assertEquals("2901", rows(null).get(0).getString("ct"));
		assertEquals("3001", rows(null).get(100).getString("ct"));
	}
}
