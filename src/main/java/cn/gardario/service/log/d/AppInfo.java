/*
 * A static holder for the app's package name, label and version name, filled once by init from an
 * Android Context. appKey and channel are never assigned in this class and stay empty unless set
 * elsewhere. CompressedLogData copies all of these fields when it is built, so init must run
 * first.
 */
package cn.gardario.service.log.d;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

public class AppInfo {
    private static boolean initialized = false;

    public static String versionName = "";

    public static String packageName = "";

    public static String appName = "";

    public static String appKey = "";

    public static String channel = "";

    public static String getVersionName(Context context) {
        String versionName = "";
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
            // PackageInfo.versionName can be null, so it is normalised to an empty string.
            if (versionName == null) {
                versionName = "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }

    public static void init(Context context) {

        if (initialized || context == null)
            return;

        packageName = context.getPackageName();

        ApplicationInfo info = context.getApplicationInfo();

        if (info != null)
            appName = info.loadLabel(context.getPackageManager()).toString();

        versionName = getVersionName(context);

        // Later calls return early, so these values are read only once per process.
        initialized = true;
    }
}
