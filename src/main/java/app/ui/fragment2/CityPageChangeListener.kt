/*
 * When the city pager settles on a page, the listener takes that page's entry from the fragment's
 * locationList. It writes that city into the title and into AppConfig, recolors the indicator
 * dots, and posts a refresh message on the default EventBus. This relies on page positions
 * matching locationList indexes, so the list and the pager adapter must be filled together.
 */
package app.ui.fragment2

import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import app.config2.AppConfig
import app.message.TaggedMessage
import com.lotus.words.horn.R
import org.greenrobot.eventbus.EventBus

class CityPageChangeListener(
    val fragment: WeatherHomeFragment
) : ViewPager.OnPageChangeListener {

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    // 切换城市：更新标题、指示器和当前城市，并通知天气刷新
    override fun onPageSelected(position: Int) {
        // The position must be a valid index into locationList, which loadLocations fills in the
        // same order as the pages.
        fragment.rootView.findViewById<TextView>(R.id.tv_city).text = fragment.locationList[position].city
        if (fragment.rootView.findViewById<LinearLayout>(R.id.indicator) !=null){
            val count=fragment.rootView.findViewById<LinearLayout>(R.id.indicator).childCount
            for (i in 0 until count){
                val childAt=fragment.rootView.findViewById<LinearLayout>(R.id.indicator).getChildAt(i)
                if (position==i){
                    childAt.setBackgroundResource(R.drawable.indicator_action_point_select)
                }else{
                    childAt.setBackgroundResource(R.drawable.indicator_action_point_nomal)
                }
            }
        }
        AppConfig.cityName = fragment.locationList[position].city
        AppConfig.cityCode = fragment.locationList[position].locationId
        EventBus.getDefault()
            .post(TaggedMessage("city_weather_complete", "city_weather_complete"))
    }

    override fun onPageScrollStateChanged(state: Int) {

    }
}
