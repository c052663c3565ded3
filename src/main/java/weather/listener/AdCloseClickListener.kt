/*
 * Close-button handler: sets the given card to GONE, so it takes no space in the layout.
 */
package weather.listener

import android.view.View
import com.valnevex.weather.view.NativeCPUView

/**
 * 广告关闭按钮：隐藏这张卡片
 */
class AdCloseClickListener(val cpuView: NativeCPUView) : View.OnClickListener {
    override fun onClick(view: View) {
        cpuView.visibility = View.GONE
    }
}
