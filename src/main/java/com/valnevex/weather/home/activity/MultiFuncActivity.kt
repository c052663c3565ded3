/*
 * Presents a menu of light tools: five tiles launch their own activities, two back controls close
 * the screen, and the SOS tile turns a blinking flashlight pattern on and off in place. Views are
 * looked up once through a per-activity cache, and onClick compares the clicked view against those
 * same cached instances. The SOS state lives in sosOn, blinking and blinkJob, together with the
 * global FlashlightHelper.isOn flag. onPause forces SOS off, and onDestroy cancels the job and
 * switches the torch off, so the blinking stops once the screen is left.
 */
package com.valnevex.weather.home.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.hardware.camera2.CameraManager
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.common.base.statusbar.FlashlightHelper
import com.lotus.words.horn.R
import com.valnevex.weather.app.WeatherApp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 全功能列表
 */
class MultiFuncActivity : AppCompatActivity(), View.OnClickListener {
    /**
     * Maps a view id to its view; getCachedView fills it lazily.
     */
    private val viewCache = hashMapOf<Int, View>()

    // 查找控件并缓存，找不到时返回 null
    private fun <T : View> getCachedView(viewId: Int): T? {
        // The inner return leaves getCachedView itself, so an id with no view yields null, is not
        // stored, and is searched again on the next call; the as? T turns a cached view of another
        // type into null instead of throwing.
        return viewCache.getOrPut(viewId) {
            findViewById<T>(viewId) ?: return null
        } as? T
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    override fun onClick(v: View?) {
        // Each branch compares the clicked view with a cached view by equality, in order, so a
        // view only matches when it is the instance registered in onCreate; a null v matches no
        // branch.
        when (v) {
            // 彩光
            getCachedView<TextView>(R.id.item_light_color) -> startActivity(
                Intent(
                    WeatherApp.getAppContext(), ColorLightActivity::class.java
                )
            )
            // 手电筒
            getCachedView<TextView>(R.id.item_flashlight) -> startActivity(
                Intent(
                    WeatherApp.getAppContext(), FlashLightActivity::class.java
                )
            )
            // 屏幕灯
            getCachedView<TextView>(R.id.item_screen_light) -> startActivity(
                Intent(
                    WeatherApp.getAppContext(), ScreenLightActivity::class.java
                )
            )
            // 闹钟灯
            getCachedView<TextView>(R.id.item_alarm_light) -> startActivity(
                Intent(
                    WeatherApp.getAppContext(), AlarmLightActivity::class.java
                )
            )
            // 提醒灯
            getCachedView<TextView>(R.id.item_warn_light) -> startActivity(
                Intent(
                    WeatherApp.getAppContext(), WarnLightActivity::class.java
                )
            )
            // 返回
            getCachedView<ImageView>(R.id.iv_back_flashlight), getCachedView<TextView>(R.id.tv_back_go) -> finish()
            // sos求救信号
            getCachedView<TextView>(R.id.item_sos) -> {
                toggleSos()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_multi_func)
        // The !! makes startup throw if activity_multi_func lacks any of these eight ids; all
        // eight share this activity as listener and are told apart in onClick.
        getCachedView<TextView>(R.id.item_light_color)!!.setOnClickListener(this)
        getCachedView<TextView>(R.id.item_flashlight)!!.setOnClickListener(this)
        getCachedView<TextView>(R.id.item_screen_light)!!.setOnClickListener(this)
        getCachedView<TextView>(R.id.item_alarm_light)!!.setOnClickListener(this)
        getCachedView<TextView>(R.id.item_warn_light)!!.setOnClickListener(this)
        getCachedView<ImageView>(R.id.iv_back_flashlight)!!.setOnClickListener(this)
        getCachedView<TextView>(R.id.tv_back_go)!!.setOnClickListener(this)
        getCachedView<TextView>(R.id.item_sos)!!.setOnClickListener(this)

    }

    override fun onDestroy() {
        super.onDestroy()
        // 灭掉求救信号
        blinkJob?.cancel()
        // The blink job runs in GlobalScope, which is not tied to this activity, so it is
        // cancelled before the torch is released here; isOn is cleared even below API 23, where no
        // torch call is made.
        if (FlashlightHelper.isOn) {
            // setTorchMode needs API 23, hence the check; a failure is only logged so teardown
            // carries on.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                try {
                    val camManager =
                        WeatherApp.getAppContext().getSystemService(Context.CAMERA_SERVICE) as CameraManager
                    camManager.setTorchMode("0", false)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            FlashlightHelper.isOn = false
        }
    }

    override fun onPause() {
        super.onPause()
        blinkJob?.cancel()
        // Forcing sosOn to true makes toggleSos take its off branch, so pausing always restores
        // the idle tile look and releases the torch, whatever state SOS was in.
        sosOn = true
        toggleSos()
    }

    /**
     * True while the SOS tile shows its active look and a blink job has been launched; each branch
     * of toggleSos flips it at its end.
     */
    private var sosOn = false
    /**
     * Loop condition of the blink coroutine; the off branch clears it before cancelling, so the
     * loop also stops at its next check.
     */
    private var blinking = true
    /**
     * Handle of the running blink coroutine, or null before the first SOS start; a new start
     * replaces it.
     */
    private var blinkJob: Job? = null
    private fun toggleSos() {
        if (sosOn) {
            // 灭 求救信号
            blinking = false
            blinkJob?.cancel()
            // Restores the idle drawable, background and text color; setBounds is needed because
            // setCompoundDrawables draws nothing without bounds.
            val icon = resources.getDrawable(R.mipmap.icon_sos)
            icon.setBounds(0, 0, icon.minimumWidth, icon.minimumHeight)
            getCachedView<TextView>(R.id.item_sos)!!.setCompoundDrawables(null, icon, null, null)
            getCachedView<TextView>(R.id.item_sos)!!.background =
                resources.getDrawable(R.drawable.bg_white_r16)
            getCachedView<TextView>(R.id.item_sos)!!.setTextColor(resources.getColor(R.color.color_3a3a3a))
            if (FlashlightHelper.isOn) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    try {
                        val camManager =
                            WeatherApp.getAppContext().getSystemService(Context.CAMERA_SERVICE) as CameraManager
                        camManager.setTorchMode("0", false)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                FlashlightHelper.isOn = false
            }
            sosOn = false
        } else {
            // 亮 求救信号
            blinking = true
            val icon = resources.getDrawable(R.mipmap.icon_sos_whitr)
            icon.setBounds(0, 0, icon.minimumWidth, icon.minimumHeight)
            getCachedView<TextView>(R.id.item_sos)!!.setCompoundDrawables(null, icon, null, null)
            getCachedView<TextView>(R.id.item_sos)!!.background =
                resources.getDrawable(R.drawable.bg_474748_r16)
            getCachedView<TextView>(R.id.item_sos)!!.setTextColor(resources.getColor(R.color.white))

            sosOn = true
            // Runs on the main dispatcher, so every toggle happens on the UI thread while delay
            // suspends without blocking it. Each round makes eight toggle calls: seven 150 ms
            // apart, then one followed by a 600 ms pause, so a round lasts 7 × 150 + 600 = 1650
            // ms. If each toggle flips the light, the even count means a round ends in the state
            // it began in.
            blinkJob = GlobalScope.launch(Dispatchers.Main) {
                // 每轮七次短闪加一次长间隔
                while (blinking) {
                    repeat(7) {
                        FlashlightHelper.toggle()
                        delay(150)
                    }
                    FlashlightHelper.toggle()
                    delay(600)
                }
            }
            blinkJob?.start()
        }
    }
}
