package util;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Process;

public final class PermissionUtils {
    /** Whether the user allowed this app to read usage stats (needed to see which app is in front). */
    public static boolean hasUsageAccess(Context context) {
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        int mode = appOps.unsafeCheckOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.getPackageName());
        return mode == AppOpsManager.MODE_ALLOWED;
    }
}
