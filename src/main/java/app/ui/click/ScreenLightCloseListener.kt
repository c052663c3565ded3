/*
 * Finishes the activity passed in on any click; the clicked view is ignored.
 */
package app.ui.click

import android.view.View
import com.valnevex.weather.home.activity.ScreenLightActivity

/**
 * 屏幕灯页顶栏：点击关闭页面
 */
class ScreenLightCloseListener(private val activity: ScreenLightActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.finish()
    }
}
