/*
 * Reads and writes a window's own brightness, converting between the window's 0–1 float and a
 * 0–255 int.
 */
package app.framework.base

import android.provider.Settings
import android.view.Window

/**
 * 窗口亮度工具，亮度取值 0~255
 */
object WindowUtils {

    /**
     * 窗口自己的亮度；窗口未设置时（-1）取系统亮度
     */
    fun getBrightness(window: Window): Int {
        val screenBrightness = window.attributes.screenBrightness
        if (screenBrightness < 0) {
            // If no system value is stored, 255 is returned.
            return Settings.System.getInt(window.context.contentResolver, Settings.System.SCREEN_BRIGHTNESS, 255)
        }
        // For example, 0.5 becomes 127, because toInt truncates.
        return (screenBrightness * 255).toInt()
    }

    /**
     * 只改本窗口的亮度，不动系统设置
     */
    fun setBrightness(window: Window, brightness: Int) {
        val params = window.attributes
        params.screenBrightness = brightness / 255f
        window.attributes = params
    }
}
