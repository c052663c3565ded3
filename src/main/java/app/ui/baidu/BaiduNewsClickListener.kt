/*
 * Keeps one news item and passes each click on its view to that item.
 */
package app.ui.baidu

import android.view.View
import com.baidu.mobads.nativecpu.IBasicCPUData

/**
 * 点击新闻卡片：交给百度 SDK 处理（打开详情页）
 */
class BaiduNewsClickListener(val news: IBasicCPUData) : View.OnClickListener {
    override fun onClick(view: View) {
        news.handleClick(view)
    }
}
