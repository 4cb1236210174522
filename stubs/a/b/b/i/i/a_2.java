// Stand-in for the support library's PermissionChecker.
package a.b.b.i.i;

import android.content.Context;

public class a_2 {
    private a_2() {
    }

    /** PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED for that permission. */
    public static int a(Context context, String permission, int pid, int uid, String packageName) {
        return context.checkPermission(permission, pid, uid);
    }
}
