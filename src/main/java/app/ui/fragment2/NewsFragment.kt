/*
 * Builds a news screen with one tab and one pager page for each channel. The views are created
 * only on the first onCreateView and reused after that. Each ChannelItem yields an
 * InfoFlowFragment for the pager and a custom tab title. TabPageChangeListener and
 * TabSelectedListener link the two, so swiping selects the tab and tapping a tab moves the pager.
 */
package app.ui.fragment2

import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import app.ui.fragment.BaseFragment
import com.google.android.material.tabs.TabLayout
import com.lotus.words.horn.R
import com.valnevex.weather.app.WeatherApp

class NewsFragment : BaseFragment() {
    var rootView: View? = null
    /**
     * Tab order follows this list: entry i becomes tab i and pager page i, and its id is passed to
     * that page's InfoFlowFragment.
     */
    val channels = arrayListOf<ChannelItem>(
        ChannelItem("推荐", 1022),
        ChannelItem("娱乐", 1001),
        ChannelItem("视频", 1057),
        ChannelItem("热议", 1081),
        ChannelItem("健康", 1043),
        ChannelItem("军事", 1012),
        ChannelItem("母婴", 1042),
        ChannelItem("生活", 1035),
        ChannelItem("游戏", 1040),
        ChannelItem("汽车", 1007),
        ChannelItem("财经", 1006),
        ChannelItem("科技", 1013),
        ChannelItem("热点", 1021),
        ChannelItem("图集", 1068),
        ChannelItem("搞笑", 1025),
        ChannelItem("体育", 1002)
    )
    /**
     * Emptied through clearViewCache whenever the view is destroyed, while rootView itself is
     * kept.
     */
    var newsViewCache: MutableMap<Int, View?> = mutableMapOf()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // rootView survives onDestroyView, so a recreated view gets back the same tree with its
        // pager, tabs and listeners already wired, and this setup runs once per fragment instance.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_news, container, false)
            var pager: ViewPager2 = rootView!!.findViewById<ViewPager2>(R.id.pager_news)
            var tabLayout = rootView!!.findViewById<TabLayout>(R.id.tab_channel)
            pager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL)
            var fragments = arrayListOf<Fragment>()
            for (i in channels.indices) {
                var fragment = InfoFlowFragment(channels.get(i).id)
                fragments.add(fragment)
                var tab = tabLayout.newTab()
                var titleView = LayoutInflater.from(getActivity())
                    .inflate(R.layout.item_news_channel_tab, null)
                // custom tab view, then add the tab (the first one becomes selected)
                tab.customView = titleView
                tabLayout.addTab(tab, tabLayout.tabCount == 0)
                val tvTitle = titleView.findViewById<TextView>(R.id.tv_title)
                tvTitle.setText(channels.get(i).title)
                // addTab has already made tab 0 current, but no selection listener is attached yet
                // to style it, so the selected colour and 18sp size are applied here by hand.
                if (i == 0) {
                    tvTitle.setTextColor(
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            WeatherApp.getAppContext().getColor(R.color.color_0a59f7)
                        } else {
                            WeatherApp.getAppContext().getResources().getColor(R.color.color_0a59f7)
                        }
                    )
                    tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
                }
            }
            pager.setAdapter(ChannelPagerAdapter(this, fragments))
            // Three pages on each side of the current one stay alive, so nearby channels keep
            // their views when swiped back to.
            pager.setOffscreenPageLimit(3)
            // keep the tabs and the pager in sync in both directions
            pager.registerOnPageChangeCallback(TabPageChangeListener(tabLayout))
            val tabSelectedListener = TabSelectedListener(pager)
            // addOnTabSelectedListener's contains check keeps the same listener from being registered twice.
            tabLayout.addOnTabSelectedListener(tabSelectedListener)
            // Tab 0 is already current, so TabLayout reports this as a reselection, which
            // TabSelectedListener ignores.
            tabLayout.getTabAt(0)?.select()
            var tvLocation = rootView!!.findViewById<TextView>(R.id.tv_location)
            var tvWeatherTips = rootView!!.findViewById<TextView>(R.id.tv_weather_tips)
            val iconWeather = rootView!!.findViewById<ImageView>(R.id.icon_weather)
        }
        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    override fun clearViewCache() {
        newsViewCache.clear()
    }

    class ChannelItem(
        val title: String,
        val id: Int
    )
}
