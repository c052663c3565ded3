/*
 * Toggles the activity's lightOn flag and applies brightness 255, or the value stored at
 * construction, through WindowUtils.
 */
package app.ui.click

import android.view.View
import app.framework.base.WindowUtils
import com.valnevex.weather.home.activity.ScreenLightActivity

/**
 * 屏幕灯开关：开时窗口亮度调到最大，关时恢复进入页面时的亮度
 */
class ScreenLightClickListener(
    private val activity: ScreenLightActivity,
    private val brightness: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The flag is flipped first, so the brightness follows its new state.
        activity.lightOn = !activity.lightOn
        WindowUtils.setBrightness(activity.window, if (activity.lightOn) 255 else brightness)
    }
}
