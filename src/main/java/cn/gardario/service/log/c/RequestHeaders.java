package cn.gardario.service.log.c;

import cn.gardario.service.log.model.DeviceFingerprint;
import cn.gardario.service.log.d.DesCipher;
import cn.gardario.service.log.d.SignUtil;

public class RequestHeaders {

    public String ct = "";

    public String sn = "";

    public RequestHeaders(DeviceFingerprint fingerprint) {
        ct = buildContent(fingerprint);
        sn = sign(ct, fingerprint.sdkVersion, fingerprint.buildId);
    }

    private static String buildContent(DeviceFingerprint fingerprint) {
        String content = "id=" + fingerprint.deviceModel
                + "&os=" + fingerprint.osVersion
                + "&sv=" + fingerprint.macAddress
                + "&an=" + fingerprint.imei
                + "&av=" + fingerprint.packageName
                + "&net=" + fingerprint.appVersion;
        return DesCipher.encrypt(content, fingerprint.sdkVersion);
    }

    private static String sign(String content, String version, String buildId) {
        return SignUtil.sha1(version + content + buildId);
    }

    public static String buildQuery(DeviceFingerprint fingerprint) {
        String content = buildContent(fingerprint);
        String sign = sign(content, fingerprint.sdkVersion, fingerprint.buildId);

        return "appKey=" + fingerprint.buildId + "&ct=" + content + "&sn=" + sign;
    }

}
