/*
 * Shows the weather for one location: it builds the layout once, wires an hourly list, a grid of
 * index cards and a daily chart, then requests data for the `locationId` argument through
 * `HttpManager`. Results arrive in `onWeatherLoaded`, which stops the swipe spinner and fills each
 * section on its own. The adapters are built around `hourlyList` and `indicesList`, so updates
 * change those lists in place and then notify. `onWeatherLoaded` reads views from `mView`, so
 * `onCreateView` must have run before any result is delivered.
 */
package app.ui.fragment2

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.message.TaggedMessage
import app.ui.baidu.HourlyAdapter
import app.ui.baidu.LifeIndexAdapter
import app.ui.fragment.PresenterFragment
import app.ui.weather.callback.WeatherDataListener
import com.lotus.words.horn.R
import com.valnevex.weather.app.WeatherApp
import com.valnevex.weather.draw.ZzWeatherView
import com.valnevex.weather.home.activity.IndicesDetActivity
import com.valnevex.weather.http.base.HttpManager
import com.valnevex.weather.http.entity.weather.DailyX
import com.valnevex.weather.http.entity.weather.Hourly
import com.valnevex.weather.http.entity.weather.NowX
import com.valnevex.weather.http.entity.weather.WeatheBean
import org.greenrobot.eventbus.EventBus
import weather.presenter.WeatherCacheCallback
import weather.presenter.WeatherCallbackPresenter

class WeatherFragment : PresenterFragment<WeatherCallbackPresenter>(), WeatherDataListener, View.OnClickListener {

    private lateinit var  mView: View
    /**
     * Emptied by `clearViewCache`, which `onDestroyView` calls.
     */
    private val weatherViewCache: MutableMap<Int, View> = mutableMapOf()
    /**
     * Built with this fragment as its listener and handed out by `getPresenter`.
     */
    private val presenter = WeatherCallbackPresenter(this)
    private var hourlyAdapter: HourlyAdapter? = null

    /**
     * The same list object is passed to `HourlyAdapter`, so it must be cleared and refilled rather
     * than replaced.
     */
    private val hourlyList: MutableList<Hourly> = mutableListOf()

    companion object {
         const val  INITIAL_STATE = 0
    }
    private var indicesAdapter: LifeIndexAdapter? = null
    /**
     * Shared with `LifeIndexAdapter` in the same way as `hourlyList`.
     */
    private val indicesList: MutableList<DailyX> = mutableListOf()

    /**
     * Each of the four sections is checked separately, so a null section or a nonzero code leaves
     * only that section's views unchanged.
     */
    override fun onWeatherLoaded(weatherInfo: WeatheBean) {
        mView.findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).apply {

            isRefreshing = false
        }
        // Posted before any section's code is checked, so listeners are notified even when every
        // section failed.
        EventBus.getDefault().post(TaggedMessage("city_weather_complete", "city_weather_complete"))
        weatherInfo.now?.run {
                 if  (code == 0 ){
                     val  now: NowX? = dat?.now
                     mView.findViewById<TextView>(R.id.tv_temp).text = now?.temp
                     mView.findViewById<TextView>(R.id.tv_weather).text = now?.text
                     mView.findViewById<TextView>(R.id.tv_wind).text = now?.windDir + " " + now?.windScale
                     mView.findViewById<TextView>(R.id.tv_humidity).text = "湿度 " + now?.humidity + "%"

                 }

        }
        weatherInfo.hour?.run {

            if  (code == 0 ){

                hourlyList.clear()

                dat?.hourly?.let {
                            hourlyList.addAll(it)
                    }

                hourlyAdapter?.notifyDataSetChanged()

                }

        }
        weatherInfo.days?.run {

            if  (code == 0 ){

                mView.findViewById<ZzWeatherView>(R.id.weather15_view).setList(dat?.daily)

                // The first daily entry is treated as today for the min~max summary line.
                val temps = dat?.daily?.get(0)
                mView.findViewById<TextView>(R.id.tv_day_temp_night).text = "今天${temps?.tempMin}~${temps?.tempMax}°  ${temps?.textDay}"

            }

        }
        weatherInfo.indices?.run {

            if  (code == 0 ){

                indicesList.clear()
                // A missing index list counts as empty, so the grid ends up cleared.
                val indices = dat?.daily ?: emptyList()
                val shownIndices = mutableListOf<DailyX>()
                for (daily in indices) {
                    // Keeps only entries whose type starts with 2, 3, 4 or 9. For example, "21" is
                    // kept and "1" is dropped. A null type becomes "" and is dropped.
                    if  (daily.type.orEmpty().startsWith("2") || daily.type.orEmpty().startsWith("3")|| daily.type.orEmpty().startsWith("4") || daily.type.orEmpty().startsWith("9"))
                        shownIndices.add(daily)
                }
                indicesList.addAll(shownIndices)

                indicesAdapter?.notifyDataSetChanged()

            }

        }
    }

    override fun clearViewCache() {
        weatherViewCache.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }


    override fun getPresenter(): WeatherCallbackPresenter {
        return presenter
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // On a second `onCreateView` the existing view is returned. Listeners, adapters and the
        // network request are therefore set up only once per fragment instance.
        if (!this::mView.isInitialized) {
            mView = inflater.inflate(R.layout.fragment_weather, container, false)

            // Converts 2dp to pixels with rounding. At a density of 3.0 this gives 3.0*2+0.5 =
            // 6.5, which truncates to 6px.
            val lineWidth = (WeatherApp.getAppContext().getResources().getDisplayMetrics().density * 2.0f + 0.5f).toInt()
            mView?.apply {
                findViewById<ZzWeatherView>(R.id.weather15_view).apply {
                        val  firstColor = Color.parseColor("#ffaa00")
                        val  secondColor = Color.parseColor("#00b4ff")
                        firstLineColor = firstColor
                        secondLineColor = secondColor
                        firstLinePaint.setColor(firstColor)
                        secondLinePaint.setColor(secondLineColor)
                            setLineType(1)
                            setLineWidth(lineWidth)
                        // 设置适全屏显示
                    try {
                            // 设置适全屏显示
                        setColumnNumber(6)
                    }catch (e:Exception){
                        // A failure in `setColumnNumber` is only printed, so the rest of the chart
                        // and list setup still runs.
                        e.printStackTrace()
                        }

                        setOnWeatherItemClickListener( WeatherDayClickListener())
                    }
                findViewById<RecyclerView>(R.id.recycler_view).apply {
                    layoutManager = LinearLayoutManager(this@WeatherFragment.context, LinearLayoutManager.HORIZONTAL, false)
                    hourlyAdapter = HourlyAdapter(hourlyList)
                    adapter = hourlyAdapter
                }

                findViewById<RecyclerView>(R.id.recycler_view2).apply {
                    layoutManager = GridLayoutManager(this@WeatherFragment.context, 2)
                    indicesAdapter = LifeIndexAdapter(indicesList)
                    adapter = indicesAdapter
                }

                // This must come after the grid's adapter has been created, because
                // `indicesAdapter` is null before then.
                indicesAdapter?.setOnItemClickListener(IndicesClickListener(this@WeatherFragment))

                findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).setOnRefreshListener(WeatherRefreshListener(this@WeatherFragment))

                findViewById<TextView>(R.id.life_more).setOnClickListener(this@WeatherFragment)
                // 获取传递的参数
                val locationId = arguments?.getLong("locationId")

                // The block is skipped only when `arguments` is null. If the bundle exists but has
                // no "locationId", `getLong` yields 0, and the request is sent with "0".
                locationId?.run {

                    HttpManager.getWeatheInfo(locationId.toString() ,WeatherCacheCallback(locationId,presenter))
                }

           }

        }
        return  mView
    }

    override fun onClick(v: View?) {

        when(v?.id){
            // `life_more` is the only view registered with this listener, so any other id does
            // nothing.
            R.id.life_more ->  startActivity(Intent(activity, IndicesDetActivity::class.java))

        }
    }

}
