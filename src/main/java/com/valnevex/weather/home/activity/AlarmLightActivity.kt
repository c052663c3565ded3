/*
 * Shows a flashing alarm-light screen that alternates the status bar, the background and the icon
 * between two colours until the activity is destroyed. onCreate launches a coroutine on the main
 * dispatcher and keeps its Job in blinkJob. onDestroy cancels that job, which stops the loop at
 * its next delay. Taps on the top bar go to AlarmLightClickListener.
 */
package com.valnevex.weather.home.activity

import android.os.Bundle
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.ui.click.AlarmLightClickListener
import app.ui.click.BaseLayoutActivity
import app.statusbar.StatusBarUtils
import com.lotus.words.horn.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class AlarmLightActivity : BaseLayoutActivity() {
    companion object{
        const val DEFAULT_VALUE = 0
    }

    override fun getLayoutId() = R.layout.activity_alarm_light

    /**
     * Holds the blink coroutine so onDestroy can cancel it; null until onCreate launches it.
     */
    private var blinkJob:Job? = null

    override fun onDestroy() {
        super.onDestroy()
        blinkJob?.cancel()
        finish()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Skips the blink loop if the base class already destroyed the activity during
        // super.onCreate, since the cancel in onDestroy would then have run before any job
        // existed.
        if (isDestroyed) {
            return
        }
        // GlobalScope is not tied to the activity, so only the cancel in onDestroy ends this
        // endless loop. Each phase lasts 300 ms, so one full colour cycle takes 600 ms after an
        // initial 300 ms wait.
        blinkJob = GlobalScope.launch(Dispatchers.Main) {
            delay(300)
            while (true) {
                StatusBarUtils.setStatusBarColor(this@AlarmLightActivity, ContextCompat.getColor(this@AlarmLightActivity, R.color.color_000BFF), false)
                findViewById<ImageView>(R.id.btn_alarm_light).setImageResource(R.mipmap.icon_alarm_light_red)
                findViewById<ConstraintLayout>(R.id.bg_alarm).setBackgroundResource(R.color.color_000BFF)
                delay(300)
                StatusBarUtils.setStatusBarColor(this@AlarmLightActivity, ContextCompat.getColor(this@AlarmLightActivity, R.color.color_FF0000), false)
                findViewById<ImageView>(R.id.btn_alarm_light).setImageResource(R.mipmap.icon_alarm_light_blue)
                findViewById<ConstraintLayout>(R.id.bg_alarm).setBackgroundResource(R.color.color_FF0000)
                delay(300)
            }
        }
        blinkJob?.start()
        findViewById<ConstraintLayout>(R.id.csl_top_bar).setOnClickListener(AlarmLightClickListener(this))
    }
}
