/*
 * Checks that a time-interval strategy of 0 hours still puts the next upload one hour after the
 * upload that sets it.
 */
package cn.gardario.service.log;

import static org.junit.Assert.assertTrue;

import cn.gardario.service.log.storage.LogConfig;

import logserver.LogServerStub;

import org.junit.Test;

public class ScheduleTest extends LogServiceTestBase {

	@Test
	public void intervalHoursAreClampedWhenTheNextUploadIsSet() throws Exception {
		LogServerStub server = serve(CHANNEL);
		init("android.permission.INTERNET");

		LogService.setSendLogStrategy(app(), SendStrategy.TIME_INTERVAL, 0);
		long before = System.currentTimeMillis();
		nextTick();
		long after = System.currentTimeMillis();
		server.stop();

		long next = LogConfig.getInstance().getNextPostTime();
		// 3600000 ms is one hour; before and after bracket the tick, so the stored time must be
		// one hour after the moment the upload finished within that window.
		assertTrue(next >= before + 3600000L && next <= after + 3600000L);
	}
}
