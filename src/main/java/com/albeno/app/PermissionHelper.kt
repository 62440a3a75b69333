package com.albeno.app

import android.app.AppOpsManager
import android.content.Context
import android.os.Process
import android.provider.Settings

object PermissionHelper {

    /** Usage access and drawing over other apps, which the protection services need. */
    fun hasCorePermissions(context: Context): Boolean {
        val appOps = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
        @Suppress("DEPRECATION")
        val usageMode = appOps.checkOpNoThrow(
            AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.packageName
        )
        return usageMode == AppOpsManager.MODE_ALLOWED && Settings.canDrawOverlays(context)
    }
}
