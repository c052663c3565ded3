package app.common.device.utils

import android.content.Context
import android.provider.Settings

/**
 * 设备的 ANDROID_ID，读不到时为 null
 */
fun getAndroidId(context: Context): String? =
    Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
