/*
 * Finishes the activity passed in on any click; the clicked view is ignored.
 */
package app.ui.click

import android.view.View
import com.valnevex.weather.home.activity.AlarmLightActivity

/**
 * 闹钟灯页顶栏：点击关闭页面
 */
class AlarmLightClickListener(private val activity: AlarmLightActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.finish()
    }
}
