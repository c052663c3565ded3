/*
 * Download-button handler: each click calls handleClick on the card's IBasicCPUData and passes the
 * card view along with it.
 */
package weather.listener

import android.view.View
import com.baidu.mobads.nativecpu.IBasicCPUData
import com.valnevex.weather.view.NativeCPUView

/**
 * 下载类广告的“下载”按钮：交给百度 SDK 处理
 */
class AdDownloadClickListener(val cpuView: NativeCPUView, val data: IBasicCPUData) : View.OnClickListener {
    override fun onClick(view: View) {
        data.handleClick(cpuView)
    }
}
