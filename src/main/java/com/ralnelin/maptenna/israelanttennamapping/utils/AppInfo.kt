package com.ralnelin.maptenna.israelanttennamapping.utils

import android.content.Context
import android.os.Build

object AppInfo {

    /**
     * The versionName of the installed package, or an empty text when the manifest has none.
     */
    fun getVersionName(context: Context): String {
        return context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
    }

    /**
     * Device details for support emails; starts with line breaks so it can follow other text.
     */
    fun getDeviceInfo(): String {
        return "\n\nDevice: ${Build.MANUFACTURER} ${Build.MODEL}" +
                "\nAndroid: ${Build.VERSION.RELEASE} (SDK ${Build.VERSION.SDK_INT})"
    }
}
