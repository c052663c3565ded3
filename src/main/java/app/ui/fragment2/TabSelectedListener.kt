package app.ui.fragment2

import android.os.Build
import android.util.TypedValue
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.lotus.words.horn.R
import com.valnevex.weather.app.WeatherApp

/**
 * Tab-to-pager half of the sync. Styling looks up R.id.tv_title in each tab's view; if it is
 * missing, the safe calls skip the styling.
 */
class TabSelectedListener(val pager: ViewPager2) : TabLayout.OnTabSelectedListener {
    // selected: highlight the title and move the pager to the tab's position
    override fun onTabSelected(tab: TabLayout.Tab?) {
        val tvTitle = tab?.customView?.findViewById<TextView>(R.id.tv_title)
        tvTitle?.setTextColor(
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                WeatherApp.getAppContext().getColor(R.color.color_0a59f7)
            } else {
                WeatherApp.getAppContext().getResources().getColor(R.color.color_0a59f7)
            }
        )
        // 18sp here pairs with 16sp in onTabUnselected, and matches the first tab's initial style set in
        // NewsFragment.
        tvTitle?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
        tab?.let { pager.setCurrentItem(it.position, true) }
    }

    // unselected: restore the normal title style
    override fun onTabUnselected(tab: TabLayout.Tab?) {
        val tvTitle = tab?.customView?.findViewById<TextView>(R.id.tv_title)
        tvTitle?.setTextColor(
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                WeatherApp.getAppContext().getColor(R.color.color_666666)
            } else {
                WeatherApp.getAppContext().getResources().getColor(R.color.color_666666)
            }
        )
        tvTitle?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {

    }
}
