/*
 * Checks whether a permission, named without its "android.permission." prefix, is granted to the
 * current Binder caller's process and user ID.
 */
package cn.gardario.service.log.d;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Binder;

public class PermissionUtil {

    public static boolean hasPermission(Context context, String permission) {
        // Outside an incoming Binder call, the calling PID and UID are this process's own.
        if (PackageManager.PERMISSION_GRANTED == context.checkPermission("android.permission." + permission,
                Binder.getCallingPid(), Binder.getCallingUid())) {
            return true;
        } else {
            return false;
        }
    }
}
