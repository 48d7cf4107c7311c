package com.nortanor.cloud.utils

import android.content.Context
import android.content.pm.PackageManager

object AppUtils {

    /**
     * The versionName of this app's package, or "" when the package manager cannot give it.
     */
    @JvmStatic
    fun getVerName(context: Context): String {
        return try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
        } catch (e: PackageManager.NameNotFoundException) {
            ""
        }
    }
}
