/*
 * Posts the tapped day from the fragment's dailyList on the event bus under the click_weather_day
 * tag.
 */
package app.ui.fragment2

import android.view.View
import app.message.TaggedMessage
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import org.greenrobot.eventbus.EventBus

/**
 * 点击某一天：与图表点击走同一条消息，由 WeatherDetFragment 选中并显示该天详情
 */
class DailySelectListener(private val fragment: WeatherDetFragment) : OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The adapter position indexes dailyList directly, so the list must stay in the adapter's
        // order.
        EventBus.getDefault().post(TaggedMessage("click_weather_day", fragment.dailyList[position]))
    }
}
