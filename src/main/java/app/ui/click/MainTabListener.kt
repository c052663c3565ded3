/*
 * Restyles a main tab's custom view when its selection changes. An unselected tab gets a grey
 * title, and a selected tab gets a highlight colour. In both cases the icon comes from
 * activity.tabIconRes, keyed by the title text and a selected flag. Every lookup is null-safe, so
 * a tab without a custom view, title or icon is skipped silently.
 */
package app.ui.click

import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import com.lotus.words.horn.R
import com.valnevex.weather.app.WeatherApp
import com.valnevex.weather.home.activity.MainActivity

class MainTabListener(private val activity: MainActivity) : TabLayout.OnTabSelectedListener {
    override fun onTabUnselected(tab: TabLayout.Tab?) {
        val customView = tab?.customView
        val tabTitle = customView?.findViewById<TextView>(R.id.tv_tab_title)
        // Context.getColor exists only from API 23. Older devices take the Resources.getColor path
        // instead.
        tabTitle?.setTextColor(if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) WeatherApp.getAppContext().getColor(R.color.color_666666) else WeatherApp.getAppContext().resources.getColor(R.color.color_666666))
        val tabIcon = customView?.findViewById<ImageView>(R.id.img_tab_icon)
        // If the title view is missing, tabIconRes receives null text. The icon is still set
        // whenever the icon view exists.
        tabIcon?.setImageResource(activity.tabIconRes(tabTitle?.text?.toString(), false))
    }

    /**
     * Reselecting keeps the current styling, so nothing needs to change.
     */
    override fun onTabReselected(tab: TabLayout.Tab?) {
    }

    /**
     * Selected state, which mirrors onTabUnselected() with the highlight colour and the active icon. If the tab
     * has no custom view, nothing changes.
     */
    override fun onTabSelected(tab: TabLayout.Tab?) {
        val customView = tab?.customView
        val tabTitle = customView?.findViewById<TextView>(R.id.tv_tab_title)
        tabTitle?.setTextColor(if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) WeatherApp.getAppContext().getColor(R.color.color_0a59f7) else WeatherApp.getAppContext().resources.getColor(R.color.color_0a59f7))
        val tabIcon = customView?.findViewById<ImageView>(R.id.img_tab_icon)
        tabIcon?.setImageResource(activity.tabIconRes(tabTitle?.text?.toString(), true))
    }
}
