package app.permission;

import android.app.AppOpsManager;
import android.content.Context;

/**
 * The app-op check behind a runtime permission: the AppOpsManager mode (MODE_ALLOWED is 0), or -1
 * when the permission has no app-op.
 */
public class AppOpsHelper {

    public static int checkOp(Context context, String permission, int uid, String packageName) {
        String op = AppOpsManager.permissionToOp(permission);
        if (op == null) {
            return -1;
        }
        AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        return manager == null ? -1 : manager.checkOpNoThrow(op, uid, packageName);
    }
}
