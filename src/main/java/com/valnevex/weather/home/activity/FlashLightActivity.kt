/*
 * Blinks the flashlight on a repeating timer whose period follows a vertical seek bar. onCreate
 * starts a blink loop from the bar's current progress. Each later progress change cancels the
 * running job and starts a new one with the interval raised to at least 200 ms. The loop runs in
 * GlobalScope on the main dispatcher, calling FlashlightHelper.toggle with the interval between
 * calls. Back and destroy cancel the job, set isOn to true and toggle once more.
 */
package com.valnevex.weather.home.activity

import android.os.Bundle
import android.widget.SeekBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.ui.click.BaseLayoutActivity
import app.ui.click.FlashLightClickListener
import app.common.base.statusbar.FlashlightHelper
import app.statusbar.StatusBarUtils
import com.lotus.words.horn.R
import com.valnevex.weather.view.VerticalSeekBar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 闪光页：以拖动条的进度为间隔反复调用闪光开关
 */
class FlashLightActivity : BaseLayoutActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_flash_light
    }

    /**
     * Holds the latest blink loop; launchFlash overwrites it, so a job must be cancelled before a
     * new one is launched or the older loop keeps toggling unreferenced.
     */
    private var flashJob: Job? = null

    companion object {
        const val DEFAULT_PROGRESS = 0
    }

    /**
     * Cancelling the job then calling toggle once with isOn set is the shutdown path; the
     * same steps run on back and on destroy.
     */
    override fun onDestroy() {
        super.onDestroy()
        finish()
        flashJob?.cancel()
        FlashlightHelper.isOn = true
        FlashlightHelper.toggle()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
        flashJob?.cancel()
        FlashlightHelper.isOn = true
        FlashlightHelper.toggle()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.color_151515), false)
        launchFlash(findViewById<VerticalSeekBar>(R.id.view_camera).getProgress())
        findViewById<VerticalSeekBar>(R.id.view_camera).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                flashJob?.cancel()
                // Interval has a floor of 200: progress 50 starts a loop with 200 ms, progress 500
                // one with 500 ms.
                if (findViewById<VerticalSeekBar>(R.id.view_camera).getProgress() < 200) {
                    launchFlash(200)
                } else {
                    launchFlash(findViewById<VerticalSeekBar>(R.id.view_camera).getProgress())
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }

        })
        // Clicks on the top bar are handled by FlashLightClickListener, which receives this
        // activity.
        findViewById<ConstraintLayout>(R.id.csl_top_bar).setOnClickListener(FlashLightClickListener(activity = this))
    }

    /**
     * With intervalMs 300, toggle runs at 0, 300, 600 ms and so on, each 300 ms apart; the loop
     * never ends by itself and stops only when its job is cancelled during a delay.
     */
    private fun launchFlash(intervalMs : Int){
        // GlobalScope is not tied to this activity's lifecycle, so the job keeps running after the
        // page closes unless it is cancelled explicitly.
        flashJob = GlobalScope.launch(Dispatchers.Main) {
            FlashlightHelper.toggle()
            delay(intervalMs.toLong())
            while (true) {
                FlashlightHelper.toggle()
                delay(intervalMs.toLong())
                FlashlightHelper.toggle()
                delay(intervalMs.toLong())
            }
        }
    }

}
