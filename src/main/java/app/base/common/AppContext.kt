/*
 * Hands out the running Application and sets a window's opacity from a 0–255 value.
 */
package app.base.common

import android.app.Application
import android.view.Window
import app.main.BaseApplication

/**
 * 应用对象与窗口的小工具
 */
object AppContext {

    fun getApp(): Application = BaseApplication.instance!!

    /**
     * alpha 取 0~255，255 为完全不透明
     */
    fun setWindowAlpha(window: Window, alpha: Int) {
        val params = window.attributes
        // For example, 128 becomes about 0.5.
        params.alpha = alpha / 255f
        // Assigning the params back applies the change.
        window.attributes = params
    }
}
