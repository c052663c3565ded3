/*
 * Finishes the activity passed in on any click; the clicked view is ignored.
 */
package app.ui.click

import android.view.View
import com.valnevex.weather.home.activity.FlashLightActivity

/**
 * 闪光页顶栏：点击关闭页面
 */
class FlashLightClickListener(private val activity: FlashLightActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.finish()
    }
}
