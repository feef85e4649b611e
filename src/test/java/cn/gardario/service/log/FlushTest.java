/*
 * Checks that a new event alone does not make the next tick upload it, and that after flush the
 * next tick sends that event and leaves the local table empty.
 */
package cn.gardario.service.log;

import static org.junit.Assert.assertEquals;

import logserver.LogServerStub;

import org.junit.Test;

public class FlushTest extends LogServiceTestBase {

	@Test
	public void flushMakesTheNextTickUploadBeforeItsTime() throws Exception {
		LogServerStub server = serve(CHANNEL);
		init("android.permission.INTERNET");
		nextTick();
		// Whatever the first tick uploaded (the rows init itself recorded, if any) becomes the
		// baseline the later counts are compared against.
		int sent = server.rows.size();

		LogService.onEvent(app(), "click", "x");
		nextTick();
		assertEquals(sent, server.rows.size());

		LogService.flush();
		nextTick();
		server.stop();
		assertEquals(sent + 1, server.rows.size());
		assertEquals(0, rows(null).size());
	}
}
