/*
 * Stand-in for the app that hosts the SDK: Robolectric plays the Android app (its application
 * context, the permissions a user grants, the main looper), and LogServerStub plays the log server
 * on 127.0.0.1. It records a few events of each kind, flushes, lets the upload timer tick and
 * prints what the server received. The README's start command runs it; it is not one of the tests.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import cn.gardario.service.log.LogService;
import cn.gardario.service.log.c.LogPoster;
import cn.gardario.service.log.storage.LogConfig;

import logserver.LogServerStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class HostedApp {
    static final String APP_KEY = "0123456789abcdef0123456789abcdef01234567";
    static final String CHANNEL = "channel1";

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.INTERNET",
                "android.permission.ACCESS_NETWORK_STATE", "android.permission.READ_PHONE_STATE");
        LogServerStub server = new LogServerStub(APP_KEY, CHANNEL);
        LogPoster.url = server.url();

        LogService.init(app, APP_KEY, CHANNEL);
        LogService.onEvent(app, "open_page", "home \"main\"");
        HashMap<String, String> purchase = new HashMap<String, String>();
        purchase.put("item", "sword");
        purchase.put("price", "12");
        LogService.onEvent(app, "purchase", purchase);
        LogService.onEventBegin(app, "load_level");
        Thread.sleep(300);
        LogService.onEventEnd(app, "load_level");
        LogService.setChannelID(app, "store-7");
        LogService.flush();

        // The timer's first tick starts the upload, which runs on a thread of its own and sets the
        // next upload time when the server has taken the rows.
        shadowOf(Looper.getMainLooper()).runToNextTask();
        for (int i = 0; i < 100 && LogConfig.getInstance().getNextPostTime() == 0; i++) {
            Thread.sleep(100);
        }
        server.stop();
        System.out.println("host app: the log server received " + server.rows.size() + " rows");
    }
}
