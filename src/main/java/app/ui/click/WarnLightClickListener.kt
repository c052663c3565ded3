/*
 * Finishes the activity passed in on any click; the clicked view is ignored.
 */
package app.ui.click

import android.view.View
import com.valnevex.weather.home.activity.WarnLightActivity

/**
 * 提醒灯页顶栏：点击关闭页面
 */
class WarnLightClickListener(private val activity: WarnLightActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.finish()
    }
}
