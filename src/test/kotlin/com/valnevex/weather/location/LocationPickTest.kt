/*
 * Robolectric tests of choosing cities cover the saved-city list with its located mark, deletion
 * and five-city limit, and the province, city and district picker. They also cover search,
 * drill-down and hot-list picks that append to LocationCache.locationIds. Catcher is registered on
 * the default EventBus in setUp and collects the tag of every TaggedMessage so tests can count
 * city_change posts. tearDown unregisters it and destroys every activity that start recorded.
 */
package com.valnevex.weather.location

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.config2.AppConfig
import app.message.TaggedMessage
import app.ui.fragment2.WeatherHomeFragment
import app.weather.common.cache.LocationCache
import com.lotus.words.horn.R
import com.valnevex.weather.location.added.LocationAddedActivity
import com.valnevex.weather.location.model.DBHelp
import location.picker.adapter.LocationAdapter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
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
import org.robolectric.shadows.ShadowToast
import testutil.waitUntil
import weather.backend.WeatherBackend

@RunWith(RobolectricTestRunner::class)
class LocationPickTest {

    /**
     * Receives every TaggedMessage posted while it is registered and keeps the tags in arrival
     * order.
     */
    class Catcher {
        val tags = mutableListOf<String>()
        @Subscribe
        fun on(msg: TaggedMessage) { tags.add(msg.tag) }
    }

    private val catcher = Catcher()
    /**
     * Holds the controllers of all activities launched through start, so tearDown can destroy them
     * together.
     */
    private val started = mutableListOf<ActivityController<*>>()

    private fun <T : android.app.Activity> start(type: Class<T>): T =
        Robolectric.buildActivity(type).setup().also { started.add(it) }.get()

    @Before
    fun setUp() {
        WeatherBackend.startForApp()
        DBHelp.initDb(RuntimeEnvironment.getApplication())
        EventBus.getDefault().register(catcher)
    }

    @After
    fun tearDown() {
        EventBus.getDefault().unregister(catcher)
        started.forEach { it.destroy() }
    }

    /**
     * A RecyclerView that has not been laid out has no view holders. Measuring and laying it out
     * at 1080 by 4000 pixels binds the rows so a position can be found. A position that does not
     * fit that height returns null and fails the !!.
     */
    private fun row(list: RecyclerView, position: Int): View {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /**
     * The adapter type chooses the field: type 1 shows adm1 (provinces), type 2 shows adm2, and
     * any other type shows the city name.
     */
    private fun shown(picker: LocationPickActivity) = picker.allAdapter!!.data.map {
        when (picker.allAdapter!!.type) { 1 -> it.location.adm1; 2 -> it.location.adm2; else -> it.location.city }
    }

    private fun clickCity(picker: LocationPickActivity, list: RecyclerView, name: String) {
        // Clicks the first row whose adm1, adm2 or city equals the name; an absent name gives -1
        // and row then fails.
        val index = (list.adapter as LocationAdapter).data
            .indexOfFirst { it.location.let { l -> name in listOf(l.adm1, l.adm2, l.city) } }
        row(list, index).performClick()
    }

    @Test
    fun savedListMarksTheLocatedCityDeletesAndStopsAtFive() {
        // The default city code decides which saved row is marked as located.
        AppConfig.defaultCityCode = 101280101L
        LocationCache.locationIds = mutableListOf(101280101L, 101010100L, 101270101L)
        val activity = start(LocationAddedActivity::class.java)
        val list = activity.findViewById<RecyclerView>(R.id.rcv_added)
        assertEquals("广州", row(list, 0).findViewById<TextView>(R.id.tv_picked_location).text.toString())
        // Only the row matching defaultCityCode, here 广州 at the head, shows the located tag.
        assertEquals(View.VISIBLE, row(list, 0).findViewById<View>(R.id.tv_location_now).visibility)
        assertEquals(View.GONE, row(list, 1).findViewById<View>(R.id.tv_location_now).visibility)

        // Edit mode reveals the delete icons.
        activity.findViewById<View>(R.id.tv_edit).performClick()
        assertEquals(View.VISIBLE, row(list, 1).findViewById<View>(R.id.iv_picked_location_delete).visibility)
        row(list, 1).findViewById<View>(R.id.iv_picked_location_delete).performClick()
        // Deleting row 1 removes 101010100 and keeps the rest in order, and exactly one
        // city_change is posted.
        assertEquals(listOf(101280101L, 101270101L), LocationCache.locationIds)
        assertEquals(2, list.adapter!!.itemCount)
        assertEquals(listOf("city_change"), catcher.tags.filter { it == "city_change" })

        activity.findViewById<View>(R.id.ll_add_city).performClick()
        assertEquals(LocationPickActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        // With five ids saved the add row refuses: no picker starts and a toast shows
        // location_tip_more_5.
        LocationCache.locationIds = mutableListOf(1L, 2L, 3L, 4L, 5L)
        activity.findViewById<View>(R.id.ll_add_city).performClick()
        assertNull(shadowOf(activity).nextStartedActivity)
        assertEquals(activity.getString(R.string.location_tip_more_5),
            ShadowToast.getLatestToast().view!!.findViewById<TextView>(R.id.toast_text).text.toString())
    }

    @Test
    fun pickerDrillsDownAndBackIncludingAMunicipality() {
        val picker = start(LocationPickActivity::class.java)
        val all = picker.findViewById<RecyclerView>(R.id.rcv_all)
        val back = picker.findViewById<View>(R.id.tv_return)
        // The top level lists eight entries and hides the back button.
        assertEquals(8, shown(picker).size)
        assertEquals(View.GONE, back.visibility)
        clickCity(picker, all, "广东省")
        assertEquals(listOf("广州", "深圳"), shown(picker))
        assertEquals(View.VISIBLE, back.visibility)
        clickCity(picker, all, "广州")
        // A city drills into its districts, and the list begins with the city itself.
        assertEquals(listOf("广州", "番禺", "花都", "越秀", "天河"), shown(picker))
        back.performClick()
        assertEquals(listOf("广州", "深圳"), shown(picker))
        // Two backs return to the province level, type 1.
        back.performClick()
        assertEquals(1, picker.allAdapter!!.type)

        // 北京市 goes straight from the top level to type 3, and a single back returns to type 1.
        clickCity(picker, all, "北京市")
        assertEquals(3, picker.allAdapter!!.type)
        assertTrue("海淀" in shown(picker))
        back.performClick()
        assertEquals(1, picker.allAdapter!!.type)
    }

    @Test
    fun searchAndChoosingFromEachListAddsTheCityOnceAndTheHomeTabGainsItsPage() {
        LocationCache.locationIds = mutableListOf(101270101L)
        // A bare FragmentActivity hosts WeatherHomeFragment so its pager can be checked for the
        // page each new city adds.
        val host = start(FragmentActivity::class.java)
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, WeatherHomeFragment()).commitNow()
        val pages = host.findViewById<ViewPager>(R.id.weather_container)

        var picker = start(LocationPickActivity::class.java)
        val search = picker.findViewById<EditText>(R.id.edt_search)
        // Search reacts to each text change, and "浦" matches two cities in this order.
        search.setText("浦")
        assertEquals(View.VISIBLE, picker.rcvSearchByKey.visibility)
        assertEquals(listOf("浦东新区", "浦口"), picker.searchAdapter!!.data.map { it.location.city })
        // Clearing the text hides the results and empties their adapter.
        search.setText("")
        assertEquals(View.GONE, picker.rcvSearchByKey.visibility)
        assertEquals(0, picker.searchAdapter!!.data.size)
        search.setText("浦口")
        // Picking a result finishes the picker and appends 101190107, and the home pager grows to
        // two pages.
        row(picker.rcvSearchByKey, 0).performClick()
        assertTrue(picker.isFinishing)
        assertEquals(listOf(101270101L, 101190107L), LocationCache.locationIds)
        assertEquals(2, pages.adapter!!.count)

        picker = start(LocationPickActivity::class.java)
        clickCity(picker, picker.rcvAll, "四川省")
        clickCity(picker, picker.rcvAll, "成都")
        // Drilling down through province, city and district adds the district 温江, 101270104.
        clickCity(picker, picker.rcvAll, "温江")
        assertEquals(listOf(101270101L, 101190107L, 101270104L), LocationCache.locationIds)

        repeat(2) {
            picker = start(LocationPickActivity::class.java)
            // The hot list fills asynchronously, so each fresh picker is polled until its adapter
            // exists.
            waitUntil { picker.hotAdapter != null }
            clickCity(picker, picker.rcvHot, "北京")
        }
        // 北京 picked twice is stored once, at the end.
        assertEquals(listOf(101270101L, 101190107L, 101270104L, 101010100L), LocationCache.locationIds)
        assertEquals(4, pages.adapter!!.count)
        // The four picks produce four city_change tags, including the repeated 北京, although the
        // list grew by only three.
        assertEquals(4, catcher.tags.count { it == "city_change" })
    }
}
