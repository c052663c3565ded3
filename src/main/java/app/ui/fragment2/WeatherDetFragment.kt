/*
 * Shows a horizontal strip of daily forecasts and a two-column grid of details for one chosen day.
 * Both come from lists that the adapters hold by reference. Between onCreate and onDestroy it
 * listens on the default EventBus. A city_weather_complete message reloads the forecast from MMKV
 * and shows the first day. A click_weather_day message shows the tapped day and moves the
 * selection mark.
 */
package app.ui.fragment2

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.config2.AppConfig
import app.message.TaggedMessage
import app.ui.baidu.DailyAdapter
import app.ui.baidu.DayDetAdapter
import com.google.gson.Gson
import com.lotus.words.horn.R
import com.tencent.mmkv.MMKV
import com.valnevex.weather.http.entity.weather.Daily
import com.valnevex.weather.http.entity.weather.DayDetBean
import com.valnevex.weather.http.entity.weather.WeatheBean
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import weather.icon.WeatherIconMapper

class WeatherDetFragment : Fragment() {
    var rootView: View? = null
    var dailyAdapter: DailyAdapter? = null
    var detailAdapter: DayDetAdapter? = null
    var viewCache: MutableMap<Int, View?> = mutableMapOf()
    /**
     * The adapters are built on these exact list objects, so the lists are cleared and refilled in
     * place, never reassigned, and each change is followed by a notify call.
     */
    var dailyList = mutableListOf<Daily>()
    var detailList = mutableListOf<DayDetBean>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration lasts until onDestroy, so messages still arrive while the view is
        // destroyed, and they update the kept rootView.
        EventBus.getDefault().register(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Builds the views once. Later calls return the kept tree, whose adapters still point at
        // dailyList and detailList.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_waether_det, container, false)
            var recyclerView = rootView!!.findViewById<RecyclerView>(R.id.recycler_view)
            recyclerView.setLayoutManager(
                LinearLayoutManager(
                    context,
                    RecyclerView.HORIZONTAL, false
                )
            )
            dailyAdapter = DailyAdapter(dailyList)
            rootView!!.findViewById<RecyclerView>(R.id.recycler_view)
                .setAdapter(dailyAdapter)

            var recyclerView2 = rootView!!.findViewById<RecyclerView>(R.id.recycler_view2)
            // Two columns lay out the six entries from showDaily as three rows.
            recyclerView2.setLayoutManager(
                GridLayoutManager(
                    context,
                    2
                )
            )
            detailAdapter = DayDetAdapter(detailList)
            rootView!!.findViewById<RecyclerView>(R.id.recycler_view2)
                .setAdapter(detailAdapter)
            dailyAdapter?.setOnItemClickListener(DailySelectListener(this))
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

    /**
     * ThreadMode.MAIN delivers on the main thread, so the list and view changes below happen on
     * the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessage(msg: TaggedMessage) {
        if (msg.matchesTag("city_weather_complete")) {
            dailyList.clear()
            val gson = Gson()
            // The forecast JSON is stored per city under the string form of AppConfig.cityCode.
            // With no entry, decodeString gives null, Gson's fromJson returns null for null input,
            // and the list stays empty.
            var sp = MMKV.mmkvWithID("weather", MMKV.MULTI_PROCESS_MODE)
            var json: String? = sp.decodeString(AppConfig.cityCode.toString())
            var bean: WeatheBean? = gson.fromJson(json, WeatheBean::class.java)
            var daily = bean?.days?.dat?.daily
            if (daily != null) {
                dailyList.addAll(daily)
            }
            // With an empty forecast the list empties, no day is selected and the detail area keeps
            // its previous content.
            if (dailyList.size >= 1) {
                // Day 0 is marked and shown, so after every reload the first day is the one on
                // display.
                var bean = dailyList.get(0)
                bean.selected = true
                dailyAdapter?.notifyDataSetChanged()
                showDaily(bean)
            } else {
                dailyAdapter?.notifyDataSetChanged()
            }
            Log.i(
                "WeatherDetFragment",
                "收到消息 " + if (msg.tag == "city_weather_complete") msg.content else null
            )
        } else if (msg.matchesTag("click_weather_day")) {
            // The content is cast to Daily, so only a Daily or null may be posted under this tag.
            var bean = if (msg.tag == "click_weather_day") msg.content else null
            if (bean != null) {
                bean = bean as Daily
                showDaily(bean)
                // Every day is unmarked, and only days whose non-null fxDate equals the clicked
                // day's are marked again. For example, clicking the third of five days leaves just
                // that one selected. The adapter is refreshed on each match.
                for (daily in dailyList) {
                    daily.selected = false
                    if (daily.fxDate != null && daily.fxDate == bean.fxDate) {
                        daily.selected = true
                        dailyAdapter?.notifyDataSetChanged()
                    }
                }

            }
        }
    }

    /**
     * Rebuilds the six grid entries in a fixed order and writes the header from the same day plus
     * AppConfig.cityName. Values are joined with unit text, so tempMin 12 and tempMax 20 give
     * 12~20°.
     */
    fun showDaily(daily: Daily) {
        detailList.clear()
        // A null windDirDay gives an empty label, and the other entries have fixed labels.
        detailList.add(DayDetBean(R.mipmap.ic_wind, daily.windDirDay ?: "", daily.windScaleDay + "级"))
        detailList.add(DayDetBean(R.mipmap.ic_humidity, "湿度", daily.humidity + "%"))
        detailList.add(DayDetBean(R.mipmap.ic_precip, "降水量", daily.precip + "毫米"))
        detailList.add(DayDetBean(R.mipmap.ic_vis, "能见度", daily.vis + "公里"))
        detailList.add(DayDetBean(R.mipmap.ic_uv, "紫外线", daily.uvIndex + "级"))
        detailList.add(DayDetBean(R.mipmap.ic_pressure, "气压", daily.pressure + "hPa"))
        detailAdapter?.notifyDataSetChanged()

        // Each header lookup uses rootView!!, so this must run only after onCreateView has built
        // the views.
        rootView!!.findViewById<TextView>(R.id.tv_city_name).setText(AppConfig.cityName)
        rootView!!.findViewById<TextView>(R.id.tv_date_temp)
            .setText(daily.tempMin + "~" + daily.tempMax + "°")
        rootView!!.findViewById<TextView>(R.id.tv_temp_text).setText(daily.textDay.toString())
        rootView!!.findViewById<ImageView>(R.id.iv_temp)
            .setImageResource(WeatherIconMapper.getIconResId(daily.iconDay))

        rootView!!.findViewById<TextView>(R.id.tv_sunrise_time).setText(daily.sunrise.toString())
        rootView!!.findViewById<TextView>(R.id.tv_sunset_time).setText(daily.sunset.toString())
        rootView!!.findViewById<TextView>(R.id.tv_moonrise_time).setText(daily.moonrise.toString())
        rootView!!.findViewById<TextView>(R.id.tv_moonset_time).setText(daily.moonset.toString())
    }

    companion object {
        const val DEFAULT_POSITION = 0
    }
}
