/*
 * Runs a warning-light screen. After the layout is set, a main-thread coroutine swaps two images
 * between an on picture and an off picture every 300 ms. The job is kept in a field so onDestroy
 * can stop it. The top bar passes its clicks to WarnLightClickListener.
 */
package com.valnevex.weather.home.activity

import android.os.Bundle
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.statusbar.StatusBarUtils
import app.ui.click.BaseLayoutActivity
import app.ui.click.WarnLightClickListener
import com.lotus.words.horn.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class WarnLightActivity : BaseLayoutActivity() {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * Handle to the blinking loop. It is launched in GlobalScope, so the cancel in onDestroy is
     * the only thing in this class that ends it.
     */
    var blinkJob: Job? = null


    override fun getLayoutId(): Int {
        return R.layout.activity_warn_light
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtils.setStatusBarColor(
            this, ContextCompat.getColor(this, R.color.color_151515), false
        )
        if (this.isDestroyed) {
            return
        }
        // Dispatchers.Main is needed because the loop changes views. The first frame lights
        // btn_light_one, so after 300 ms the loop's first step moves the light to btn_light_two.
        blinkJob = GlobalScope.launch(Dispatchers.Main) {
            findViewById<ImageView>(R.id.btn_light_one).setImageResource(R.mipmap.icon_warn_light_on)
            findViewById<ImageView>(R.id.btn_light_two).setImageResource(R.mipmap.icon_warn_light_an)
            // 延迟300ms
            delay(300)
            // Each pass has two 300 ms phases, so one full blink cycle takes 600 ms. Each delay is
            // a suspension point where a cancel takes effect.
            while (true) {
                findViewById<ImageView>(R.id.btn_light_one).setImageResource(R.mipmap.icon_warn_light_an)
                findViewById<ImageView>(R.id.btn_light_two).setImageResource(R.mipmap.icon_warn_light_on)
                // 延迟300ms
                delay(300)

                findViewById<ImageView>(R.id.btn_light_one).setImageResource(R.mipmap.icon_warn_light_on)
                findViewById<ImageView>(R.id.btn_light_two).setImageResource(R.mipmap.icon_warn_light_an)
                delay(300)
            }
        }
        blinkJob?.start()
        findViewById<ConstraintLayout>(R.id.csl_top_bar).setOnClickListener(WarnLightClickListener(this))


    }

    override fun onDestroy() {
        super.onDestroy()
        this.finish()
        // Ends the endless loop; without this it would keep calling findViewById on a destroyed
        // activity.
        blinkJob?.cancel()
    }
}
