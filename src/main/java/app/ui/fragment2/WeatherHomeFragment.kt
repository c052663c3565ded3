/*
 * Hosts the home screen: a ViewPager with one page per saved city, a city title, a row of
 * indicator dots, and buttons that open the add-city and settings screens. loadLocations rebuilds
 * locationList from the cached ids, hands it to the pager adapter and redraws the dots. It runs
 * when the view is first built and again whenever a city_change message arrives on EventBus.
 * CityPageChangeListener reads locationList and rootView from here, so both must be ready before
 * any page change. The fragment stays registered with EventBus from onCreate to onDestroy.
 */
package app.ui.fragment2

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import app.weather.common.cache.LocationCache
import app.config2.AppConfig
import app.message.TaggedMessage
import app.ui.baidu.LocationPagerAdapter
import com.lotus.words.horn.R
import com.valnevex.weather.location.added.LocationAddedActivity
import com.valnevex.weather.location.model.DBHelp
import com.valnevex.weather.location.model.Location
import com.valnevex.weather.setting.SettingActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * des：天气首页 - 按已添加的城市分页展示
 */
class WeatherHomeFragment : Fragment(), View.OnClickListener {

    var pagerAdapter: LocationPagerAdapter? = null

    val viewCache: MutableMap<Int, View> = mutableMapOf()

    var locationList: MutableList<Location> = mutableListOf()

    lateinit var rootView: View
    lateinit var addCityButton: ImageView
    lateinit var settingButton: ImageView

    /**
     * Each cached id is looked up in the database in order, so page i shows the i-th id. With no
     * ids, the list, the pager and the dots are emptied, while the title and AppConfig keep their
     * earlier city. Otherwise the first city becomes the current one, matching the first dot being
     * selected.
     */
    fun loadLocations() {
        val cityIds = LocationCache.locationIds
        locationList.clear()
        cityIds.forEach {
            val location = DBHelp.searchCityById(it.toLong())
            locationList.add(location.location)
        }
        if (locationList.size > 0) {
            rootView.findViewById<TextView>(R.id.tv_city).text = locationList[0].city
            AppConfig.cityName = locationList[0].city
            AppConfig.cityCode = locationList[0].locationId
        }
        pagerAdapter?.setData(locationList)
        rootView.findViewById<LinearLayout>(R.id.indicator).removeAllViews()
        // dp 转 px，无 context 时为 0
        val dotSize = context?.let { (it.resources.displayMetrics.density * 5f + 0.5f).toInt() } ?: 0
        for (i in 0 until locationList.size) {
            val dot = View(context)
            val viewParams = LinearLayout.LayoutParams(dotSize, dotSize)
            viewParams.leftMargin = context?.let { (it.resources.displayMetrics.density * 3f + 0.5f).toInt() } ?: 0
            viewParams.rightMargin = context?.let { (it.resources.displayMetrics.density * 3f + 0.5f).toInt() } ?: 0
            dot.layoutParams = viewParams
            if (i == 0) dot.setBackgroundResource(R.drawable.indicator_action_point_select)
            else dot.setBackgroundResource(R.drawable.indicator_action_point_nomal)
            rootView.findViewById<LinearLayout>(R.id.indicator).addView(dot)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.add_city -> {
                val intent = Intent(context, LocationAddedActivity::class.java)
                startActivity(intent)
            }
            R.id.iv_setting -> {
                val intent = Intent(context, SettingActivity::class.java)
                startActivity(intent)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // rootView is kept across onDestroyView, so a recreated view returns the existing one and
        // loadLocations does not run again here; later updates come only from city_change
        // messages.
        if (!this::rootView.isInitialized) {
            rootView = inflater.inflate(R.layout.fragment_home, container, false)
            addCityButton = rootView.findViewById(R.id.add_city)
            settingButton = rootView.findViewById(R.id.iv_setting)
            // 设置适配器
            pagerAdapter = LocationPagerAdapter(childFragmentManager)
            rootView.findViewById<ViewPager>(R.id.weather_container).adapter = pagerAdapter
            // Keeps up to four pages on each side of the current one alive.
            rootView.findViewById<ViewPager>(R.id.weather_container).offscreenPageLimit = 4
            // 加载城市列表
            loadLocations()
            // 监听滑动，切换城市
            rootView.findViewById<ViewPager>(R.id.weather_container).addOnPageChangeListener(
                CityPageChangeListener(this)
            )
            // 添加城市
            addCityButton.setOnClickListener(this)
            // 点击设置
            settingButton.setOnClickListener(this)
        }

        return rootView
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewCache.clear()
    }

    //接收消息(MainThread)
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessage(msg: TaggedMessage) {
        if (msg.matchesTag("city_change")) {
            loadLocations()
            Log.i("WeatherDetFragment", "收到消息 MessageTag.CITY_CHANGE")
        }
    }
}
