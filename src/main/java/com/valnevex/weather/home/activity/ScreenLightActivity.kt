/*
 * Runs the screen-light screen: onCreate tints the status bar dark, reads the window's current
 * brightness and passes it, with this activity, to the click listener on the screen button. A
 * click on the top bar goes to a separate close listener.
 */
package com.valnevex.weather.home.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.framework.base.WindowUtils
import app.statusbar.StatusBarUtils
import app.ui.click.BaseLayoutActivity
import app.ui.click.ScreenLightClickListener
import app.ui.click.ScreenLightCloseListener
import com.lotus.words.horn.R

/**
 * 屏幕灯
 */
class ScreenLightActivity : BaseLayoutActivity() {

    @JvmField
    var lightOn = false

    private val viewCache = hashMapOf<Int, View>()

    // 查找控件并缓存，找不到时返回 null
    private fun <T : View> getCachedView(viewId: Int): T? {
        // A missing id returns null without being cached, and a view cached under another type
        // comes back as null.
        return viewCache.getOrPut(viewId) {
            findViewById<T>(viewId) ?: return null
        } as? T
    }

    companion object {
        val defaultBrightness = 0
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_screen_light
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.color_151515), false)

        // Read before any listener is attached, so the listener gets the brightness the window had
        // on entry.
        val brightness = WindowUtils.getBrightness(window)

        // The !! lookups need the layout's views in place once super.onCreate returns; a missing
        // id throws here.
        getCachedView<ImageView>(R.id.btn_screen)!!.setOnClickListener(
            ScreenLightClickListener(
                this,
                brightness
            )
        )

        getCachedView<ConstraintLayout>(R.id.csl_top_bar)!!.setOnClickListener( ScreenLightCloseListener(this))

    }
}
