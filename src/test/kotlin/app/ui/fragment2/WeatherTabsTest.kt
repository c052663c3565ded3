/*
 * Robolectric tests for the weather home fragment, its city pages, the 15-day forecast fragment
 * and the indices screen, all talking to a local backend started in setUp. setUp registers two
 * location ids and hosts both fragments in one FragmentActivity. It then waits until the first
 * city page shows a temperature. Each test finds pages through page() and compares what is shown
 * with the answer stored in MMKV under the location id. It asks the backend directly only for
 * fields that stay stable between two asks. The forecast and indices checks rely on the Chengdu
 * page having already fetched and cached its weather.
 */
package app.ui.fragment2

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import app.config2.AppConfig
import app.message.TaggedMessage
import app.weather.common.cache.LocationCache
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.lotus.words.horn.R
import com.tencent.mmkv.MMKV
import com.valnevex.weather.draw.WeatherItemView
import com.valnevex.weather.draw.ZzWeatherView
import com.valnevex.weather.home.activity.IndicesDetActivity
import com.valnevex.weather.http.entity.weather.WeatheBean
import com.valnevex.weather.location.model.DBHelp
import java.net.URL
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLog
import testutil.waitUntil
import weather.backend.WeatherBackend

@RunWith(RobolectricTestRunner::class)
class WeatherTabsTest {

    /**
     * Address returned by WeatherBackend.startForApp(). backend() appends the API path straight
     * after it, so it must end with a slash.
     */
    private lateinit var baseUrl: String
    private lateinit var controller: ActivityController<FragmentActivity>
    private lateinit var home: WeatherHomeFragment
    private lateinit var forecast: WeatherDetFragment

    @Before
    fun setUp() {
        // The backend is started before any fragment exists, so the pages' first weather request
        // has something to reach.
        baseUrl = WeatherBackend.startForApp()
        DBHelp.initDb(RuntimeEnvironment.getApplication())
        // These ids set the home pager's pages: position 0 is Chengdu and position 1 is Beijing.
        // The indicator count and the city titles below follow from this list.
        LocationCache.locationIds = mutableListOf(CHENGDU, BEIJING)
        // 首页和 15 天页同在一个界面里，像主界面那样
        controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        home = WeatherHomeFragment()
        forecast = WeatherDetFragment()
        // commitNow adds both fragments synchronously into the same content container, so their
        // views exist when setUp returns.
        controller.get().supportFragmentManager.beginTransaction()
            .add(android.R.id.content, home).add(android.R.id.content, forecast).commitNow()
        // The safe-call chain yields null rather than true while the child page or its view is
        // missing. The wait therefore ends only once the first answer has been bound to page 0.
        waitUntil { page(0)?.view?.findViewById<TextView>(R.id.tv_temp)?.text?.isNotEmpty() == true }
    }

    @After
    fun tearDown() {
        controller.destroy()
    }

    /**
     * Picks the child fragment whose "locationId" argument matches the location at that pager
     * position. It returns null if that page has not been created yet. The cast throws if any
     * child is not a WeatherFragment.
     */
    private fun page(position: Int) = home.childFragmentManager.fragments
        .map { it as WeatherFragment }.firstOrNull { it.requireArguments().getLong("locationId") == home.locationList[position].locationId }

    /**
     * Makes a fresh request for now, hour, days and indices and parses only the "detail" object,
     * into the same WeatheBean class the tests use to read the cached JSON.
     */
    private fun backend(id: Long): WeatheBean = Gson().fromJson(JsonParser.parseString(
        URL("${baseUrl}api/app/v1/hf/weather/?req_dest=now,hour,days,indices&location=$id").readText()
    ).asJsonObject["detail"], WeatheBean::class.java)

    /**
     * Raw JSON the app stored for the id in the multi-process "weather" MMKV instance, or null
     * when nothing is stored for it.
     */
    private fun cached(id: Long) = MMKV.mmkvWithID("weather", MMKV.MULTI_PROCESS_MODE).decodeString(id.toString())

    /**
     * Throws if the view has no such id, so a missing widget fails the test at that point.
     */
    private fun text(root: android.view.View, id: Int) = root.findViewById<TextView>(id).text.toString()

    @Test
    fun cityPagesShowTheBackendAnswerAndCacheIt() {
        // 页面显示的就是缓存下来的后台答复（比较缓存而不是再问一次，整点前后答复会变）
        val answer = Gson().fromJson(cached(CHENGDU), WeatheBean::class.java)
        val view = page(0)!!.requireView()
        val now = answer.now!!.dat!!.now!!
        assertEquals(now.temp, text(view, R.id.tv_temp))
        assertEquals(now.text, text(view, R.id.tv_weather))
        assertEquals("湿度 ${now.humidity}%", text(view, R.id.tv_humidity))
        // Only the first day's date is checked against a fresh ask. Both answers share that date
        // even when other fields have moved on.
        assertEquals(backend(CHENGDU).days!!.dat!!.daily!![0].fxDate, answer.days!!.dat!!.daily!![0].fxDate)
        // 24 hourly rows. The 15-day chart keeps one child per day inside its first child
        // LinearLayout.
        assertEquals(24, view.findViewById<RecyclerView>(R.id.recycler_view).adapter!!.itemCount)
        assertEquals(15, (view.findViewById<ZzWeatherView>(R.id.weather15_view).getChildAt(0) as LinearLayout).childCount)
        // 生活指数只留类型 2、3、4、9
        assertEquals(4, view.findViewById<RecyclerView>(R.id.recycler_view2).adapter!!.itemCount)
        val root = home.requireView()
        assertEquals("成都", text(root, R.id.tv_city))
        // One indicator dot for each of the two location ids.
        assertEquals(2, root.findViewById<LinearLayout>(R.id.indicator).childCount)

        // 滑到第二个城市：标题和当前城市跟着变
        root.findViewById<ViewPager>(R.id.weather_container).currentItem = 1
        waitUntil { cached(BEIJING) != null }
        assertEquals("北京", text(root, R.id.tv_city))
        assertEquals(BEIJING, AppConfig.cityCode)
    }

    @Test
    fun refreshAsksAgainAndABackendErrorLeavesThePage() {
        val fragment = page(0)!!
        val view = fragment.requireView()
        val swipe = view.findViewById<SwipeRefreshLayout>(R.id.swipeRefresh)
        // Reads SwipeRefreshLayout's private listener field by reflection, so the page's refresh
        // handler can be called without simulating a pull gesture.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener")
            .apply { isAccessible = true }.get(swipe) as SwipeRefreshLayout.OnRefreshListener
        // Blanking the temperature and overwriting the cache with "{}" means a non-empty
        // temperature and a long cache entry afterwards can only come from the new answer.
        view.findViewById<TextView>(R.id.tv_temp).text = ""
        MMKV.mmkvWithID("weather", MMKV.MULTI_PROCESS_MODE).encode(CHENGDU.toString(), "{}")
        // Set to true so the wait below can detect the handler turning the spinner off when the
        // request ends.
        swipe.isRefreshing = true
        listener.onRefresh()
        waitUntil { !swipe.isRefreshing }
        assertEquals(Gson().fromJson(cached(CHENGDU), WeatheBean::class.java).now!!.dat!!.now!!.temp, text(view, R.id.tv_temp))
        assertTrue(cached(CHENGDU)!!.length > 100)

        // 后台不认识的 id：页面和缓存都不变
        val shown = text(view, R.id.tv_temp)
        // requireArguments returns the fragment's live Bundle, so the next refresh asks for id 1.
        // The log is cleared first, so the wait sees only the WeatherPresenter entry written for
        // this failed request.
        fragment.requireArguments().putLong("locationId", 1L)
        ShadowLog.clear()
        listener.onRefresh()
        waitUntil { ShadowLog.getLogsForTag("WeatherPresenter").isNotEmpty() }
        assertEquals(shown, text(view, R.id.tv_temp))
        assertNull(cached(1L))
    }

    @Test
    fun forecastTabShowsTheCachedCityAndTheChosenDay() {
        // A fresh ask supplies the days whose temperatures and sunrise the forecast tab should
        // show.
        val days = backend(CHENGDU).days!!.dat!!.daily!!
        val root = forecast.requireView()
        // The forecast fragment fills dailyList from Chengdu's cache after setUp has returned. The
        // test waits for all 15 days and the city name before asserting.
        waitUntil { forecast.dailyList.size == 15 && text(root, R.id.tv_city_name) == "成都" }
        // Date temperature format is min~max°; for example, min 5 and max 12 gives "5~12°".
        assertEquals("${days[0].tempMin}~${days[0].tempMax}°", text(root, R.id.tv_date_temp))
        assertEquals(true, forecast.dailyList[0].selected)

        // 点列表中的一天
        root.findViewById<RecyclerView>(R.id.recycler_view).findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertEquals("${days[1].tempMin}~${days[1].tempMax}°", text(root, R.id.tv_date_temp))
        assertEquals(listOf(false, true), forecast.dailyList.take(2).map { it.selected })

        // 点首页 15 天图表中的一天
        val chart = page(0)!!.requireView().findViewById<ZzWeatherView>(R.id.weather15_view)
        ((chart.getChildAt(0) as LinearLayout).getChildAt(2) as WeatherItemView).performClick()
        assertEquals("${days[2].tempMin}~${days[2].tempMax}°", text(root, R.id.tv_date_temp))
        assertEquals(days[2].sunrise, text(root, R.id.tv_sunrise_time))

        // 再来的预报没有逐日数据：列表清空并告知
        var told = false
        // The observer records the notifyDataSetChanged that follows an empty answer.
        forecast.dailyAdapter!!.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() { told = true }
        })
        // With "{}" cached there are no daily entries. Posting the tagged completion message on
        // the default EventBus makes the forecast fragment read the cache again. The assertion
        // right after post relies on that delivery happening during the post call.
        MMKV.mmkvWithID("weather", MMKV.MULTI_PROCESS_MODE).encode(CHENGDU.toString(), "{}")
        EventBus.getDefault().post(TaggedMessage("city_weather_complete", "city_weather_complete"))
        assertTrue(told)
        assertEquals(0, forecast.dailyAdapter!!.itemCount)
    }

    @Test
    fun indicesScreenShowsTheCachedCityAndTheChosenTab() {
        // 点生活指数的一格，或“更多”，都打开指数页
        val indices = page(0)!!.requireView().findViewById<RecyclerView>(R.id.recycler_view2)
        // Measuring and laying out the list at 1080×2000 makes RecyclerView create view holders.
        // Without this, findViewHolderForAdapterPosition would return null.
        indices.measure(0, 0)
        indices.layout(0, 0, 1080, 2000)
        indices.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // nextStartedActivity removes the intent it returns, so the life_more click below is read
        // on its own.
        assertEquals(IndicesDetActivity::class.java.name, shadowOf(controller.get()).nextStartedActivity.component!!.className)
        page(0)!!.requireView().findViewById<TextView>(R.id.life_more).performClick()
        val intent = shadowOf(controller.get()).nextStartedActivity
        // The indices screen is built from the exact intent the "more" button started.
        val activity = Robolectric.buildActivity(IndicesDetActivity::class.java, intent).setup().get()
        val answer = backend(CHENGDU)
        val today = answer.days!!.dat!!.daily!![0]
        // startsWith allows the weather line to carry more text after the day's summary.
        assertTrue(text(activity.window.decorView, R.id.tv_weather).startsWith("${today.textDay} ${today.tempMin}°~${today.tempMax}°"))
        val grid = activity.findViewById<RecyclerView>(R.id.recycler_view2)
        // Position 2 of the screen's grid is expected to be the precipitation cell, with its title
        // and icon resource.
        val precip = grid.findViewHolderForAdapterPosition(2)!!.itemView
        assertEquals("降水量", text(precip, R.id.tv_item_title))
        assertEquals(R.mipmap.ic_precip, shadowOf(precip.findViewById<ImageView>(R.id.iv_item).drawable).createdFromResId)

        // 类型 1、2、3、4、6、9 各一个标签
        val kept = answer.indices!!.dat!!.daily!!.filter { it.type in listOf("1", "2", "3", "4", "6", "9") }
        val tabs = activity.findViewById<TabLayout>(R.id.tab_indicies)
        assertEquals(6, tabs.tabCount)
        assertEquals("${kept[0].name}·${kept[0].category}", text(activity.window.decorView, R.id.tv_indices))
        // lifeTips is indexed the same way as the tabs. Selecting tab 4 switches the title,
        // description and tip together.
        assertEquals(activity.lifeTips[0], text(activity.window.decorView, R.id.tv_life))
        tabs.getTabAt(4)!!.select()
        assertEquals("${kept[4].name}·${kept[4].category}", text(activity.window.decorView, R.id.tv_indices))
        assertEquals(kept[4].text, text(activity.window.decorView, R.id.tv_indices_desc))
        assertEquals(activity.lifeTips[4], text(activity.window.decorView, R.id.tv_life))

        activity.findViewById<ImageView>(R.id.iv_back).performClick()
        assertTrue(activity.isFinishing)

        // 当前城市还没有天气缓存：指数页空着打开
        AppConfig.cityCode = 1L
        val empty = Robolectric.buildActivity(IndicesDetActivity::class.java).setup().get()
        assertEquals(0, empty.findViewById<TabLayout>(R.id.tab_indicies).tabCount)
        AppConfig.cityCode = CHENGDU
    }

    /**
     * Location ids the backend knows. They also serve as the MMKV keys for each city's cached
     * answer.
     */
    companion object {
        const val CHENGDU = 101270101L
        const val BEIJING = 101010100L
    }
}
