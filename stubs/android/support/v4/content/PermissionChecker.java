// Stand-in for the support library's PermissionChecker.
package android.support.v4.content;

import android.content.Context;

public class PermissionChecker {
    private PermissionChecker() {
    }

    /** PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED for that permission. */
    public static int checkPermission(Context context, String permission, int pid, int uid, String packageName) {
        // packageName and app ops are ignored, unlike the support library, which can also return
        // PERMISSION_DENIED_APP_OP.
        return context.checkPermission(permission, pid, uid);
    }
}
