/*
 * A background thread that drains stored log records to an HTTP endpoint in batches. Each pass
 * builds a CompressedLogData, tags it with the current network type, lets LogDataTable fill it,
 * then posts it. Records up to its logId are deleted only after a 200 response. The loop ends when
 * the table yields nothing or a post fails, and the shared static failCount and LogConfig's next
 * post time record the outcome.
 */
package cn.gardario.service.log.c;

import cn.gardario.service.log.storage.LogConfig;
import cn.gardario.service.log.storage.LogDataTable;
import cn.gardario.service.log.d.DeviceInfo;
import cn.gardario.service.log.d.Logger;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class LogPoster extends Thread {

    public static int readTimeout = 30 * 1000;

    public static int connectTimeout = 10 * 1000;

    public static String url = "https://ubi.logservice.example/ubi/Service";

    /**
     * Shared by all posters: it is reset to 0 after each successful post, incremented on failure
     * and set to 3 when nothing is left to send.
     */
    public static int failCount = 0;

    public boolean send(CompressedLogData logData) {
        try {
            // The headers come from the same fingerprint fields, encrypted with the channel and
            // then signed.
            RequestHeaders headers = new RequestHeaders(logData);
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("POST");

            conn.setRequestProperty("appKey", logData.appKey);
            conn.setRequestProperty("ct", headers.ct);
            conn.setRequestProperty("sn", headers.sn);

            conn.setConnectTimeout(connectTimeout);
            conn.setReadTimeout(readTimeout);

            conn.setDoOutput(true);
            conn.setDoInput(true);

            OutputStream output = conn.getOutputStream();
            output.write(logData.getEncryptedBytes());
            output.flush();
            output.close();

            // Reading the response code completes the request; any status other than 200,
            // including other 2xx codes, counts as failure.
            int code = conn.getResponseCode();
            conn.disconnect();
            if (code != HttpURLConnection.HTTP_OK) {
                return false;
            }

            return true;
        } catch (Exception e) {
            Logger.printException(e);
        }
        return false;
    }

    @Override
    public void run() {
        super.run();
        LogDataTable logData = LogDataTable.getInstance();
        if (logData == null) {
            Logger.error("LogDataPost.run logData == null");
            return;
        }

        boolean success = true;
        while (true) {
            CompressedLogData data = new CompressedLogData();

            data.networkType =  DeviceInfo.getInstance().getNetworkType()+"";

            int size = logData.writeJson(data);
            // A size of zero or less means nothing is left to send; this counts as success, so the
            // next post time is advanced.
            if (0 >= size) {
                failCount = 3;
                success = true;
                break;
            }

            success = send(data);
            if (!success) {// send failed
                ++failCount;
                success = false;
                break;
            }

            // Because records are deleted only after a confirmed send, a failure leaves them in
            // place for the next run to retry.
            logData.deleteUpTo(data.logId);
            failCount = 0;
            success = true;
        }

        // A failed post skips updating the next post time.
        if (success) {
            LogConfig.getInstance().updateNextPostTime();
        }
    }
}
