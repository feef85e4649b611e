/*
 * Checks that with mobile uploads switched off, a tick on the default mobile network sends nothing
 * and keeps the rows, and that once the active network is Wi-Fi, the next tick sends them and
 * empties the table.
 */
package cn.gardario.service.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import logserver.LogServerStub;

import org.junit.Test;
import org.robolectric.shadows.ShadowNetworkInfo;

public class MobileDataTest extends LogServiceTestBase {

	@Test
	public void switchedOffUploadsWaitForWifi() throws Exception {
		LogServerStub server = serve(CHANNEL);
		init("android.permission.INTERNET", "android.permission.ACCESS_NETWORK_STATE");
		LogService.setMobileNetUploadEnabled(false);

		nextTick();
		assertEquals(0, server.rows.size());
		// The rows that init recorded are still stored, so the tick did have something it could
		// have sent.
		assertTrue(rows(null).size() > 0);

		ConnectivityManager connectivity = (ConnectivityManager) app()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// newInstance takes the detailed state, the network type (here Wi-Fi), the subtype 0,
		// whether the network is available, and the connection state.
		shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
				NetworkInfo.State.CONNECTED));
		nextTick();
		server.stop();
		// At least one row arriving, with none left locally, shows that the rows held back were
		// sent on Wi-Fi.
		assertTrue(server.rows.size() > 0);
		assertEquals(0, rows(null).size());
	}
}
