/*
 * "广告" label handler: sets the given card to GONE, so it takes no layout space.
 */
package weather.listener

import android.view.View
import com.valnevex.weather.view.NativeCPUView

/**
 * 点击“广告”标识：不感兴趣，隐藏这张卡片
 */
class AdLabelClickListener(val cpuView: NativeCPUView) : View.OnClickListener {
    override fun onClick(view: View) {
        cpuView.visibility = View.GONE
    }
}
