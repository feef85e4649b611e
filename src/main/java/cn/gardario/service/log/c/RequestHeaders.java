/*
 * Builds the ct and sn values that authenticate an upload. The device fields are joined as a query
 * string and DES-encrypted with the channel into uppercase hex, then signed by SHA-1 over the
 * channel, that ciphertext and the appKey.
 */
package cn.gardario.service.log.c;

import cn.gardario.service.log.model.DeviceFingerprint;
import cn.gardario.service.log.d.DesCipher;
import cn.gardario.service.log.d.SignUtil;

public class RequestHeaders {

    public String ct = "";

    public String sn = "";

    public RequestHeaders(DeviceFingerprint fingerprint) {
        // ct must be computed first because sn signs its encrypted form.
        ct = buildContent(fingerprint);
        sn = sign(ct, fingerprint.channel, fingerprint.appKey);
    }

    private static String buildContent(DeviceFingerprint fingerprint) {
        String content = "id=" + fingerprint.deviceId
                + "&os=" + fingerprint.osName
                + "&sv=" + fingerprint.sdkVersion
                + "&an=" + fingerprint.packageName
                + "&av=" + fingerprint.appVersion
                + "&net=" + fingerprint.networkType;
        return DesCipher.encrypt(content, fingerprint.channel);
    }

    private static String sign(String content, String channel, String appKey) {
        return SignUtil.sha1(channel + content + appKey);
    }

    public static String buildQuery(DeviceFingerprint fingerprint) {
        String content = buildContent(fingerprint);
        String sign = sign(content, fingerprint.channel, fingerprint.appKey);

        // Gives the same values as the headers, as a query string; ct holds only hex digits, so it
        // needs no escaping.
        return "appKey=" + fingerprint.appKey + "&ct=" + content + "&sn=" + sign;
    }

}
