/*
 * Robolectric tests drive MainActivity with the backend started and the database initialised,
 * covering the bottom tabs, the permission popup and the settings and web pages. Each test gets a
 * fresh activity from setUp, whose location cache holds one city id so the home and 15-day pages
 * load the same city, and tearDown destroys it. Started activities are read from the shadow's
 * queue, one per click, so each assertion sees only the launch caused by the click just before it.
 */
package com.valnevex.weather.home.activity

import android.content.Intent
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2
import app.ui.fragment2.WeatherDetFragment
import app.ui.fragment2.WeatherHomeFragment
import app.weather.common.cache.LocationCache
import com.google.android.material.tabs.TabLayout
import com.lotus.words.horn.R
import com.valnevex.weather.location.added.LocationAddedActivity
import com.valnevex.weather.location.model.DBHelp
import com.valnevex.weather.setting.AboutUsActivity
import com.valnevex.weather.setting.FeedbackActivity
import com.valnevex.weather.setting.MyWebActivity
import com.valnevex.weather.setting.SettingActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import testutil.waitUntil
import weather.backend.WeatherBackend

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    private lateinit var controller: ActivityController<MainActivity>

    @Before
    fun setUp() {
        // The backend and the database must be ready before the activity is built, because setup()
        // runs the activity through to resume and the pages begin loading at once.
        WeatherBackend.startForApp()
        DBHelp.initDb(RuntimeEnvironment.getApplication())
        // This is set before the build so the home page starts with exactly this one city; the
        // forecast check later expects its name, 成都.
        LocationCache.locationIds = mutableListOf(101270101L)
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
    }

    @After
    fun tearDown() {
        controller.destroy()
    }

    @Test
    fun fiveTabsSwitchPagesAndStylesAndTheTabsAreJoined() {
        val activity = controller.get()
        val tabs = activity.findViewById<TabLayout>(R.id.main_tab)
        val pager = activity.findViewById<ViewPager2>(R.id.main_pager)
        // Each tab carries a custom view, and its title TextView is the one whose text and colour
        // change with selection.
        val titles = (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.customView!!.findViewById<TextView>(R.id.tv_tab_title) }
        assertEquals(listOf("天气", "15日", "资讯", "视频", "放大镜"), titles.map { it.text.toString() })

        val blue = ContextCompat.getColor(activity, R.color.color_0a59f7)
        val grey = ContextCompat.getColor(activity, R.color.color_666666)
        // Only the selected tab is blue, and at launch that is tab 0.
        assertEquals(listOf(blue, grey, grey, grey, grey), titles.map { it.currentTextColor })
        tabs.getTabAt(2)!!.select()
        // Selection moves the pager through posted work, so the main looper is drained before the
        // current item is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2, pager.currentItem)
        assertEquals(listOf(grey, grey, blue, grey, grey), titles.map { it.currentTextColor })

        // 首页天气加载完，15 日页收到消息显示同一城市
        val forecast = { activity.supportFragmentManager.findFragmentByTag("f1") as WeatherDetFragment? }
        // The 15-day name fills in asynchronously, so the test polls. Pager fragments are found by
        // the "f" plus item-id tags that ViewPager2's fragment adapter gives them, so "f1" is the
        // second page and "f0" the first.
        waitUntil { forecast()?.rootView?.findViewById<TextView>(R.id.tv_city_name)?.text?.isNotEmpty() == true }
        assertEquals("成都", forecast()!!.rootView!!.findViewById<TextView>(R.id.tv_city_name).text.toString())

        val home = (activity.supportFragmentManager.findFragmentByTag("f0") as WeatherHomeFragment).rootView
        home.findViewById<View>(R.id.add_city).performClick()
        // nextStartedActivity removes the launch it returns, so the next click is checked on its
        // own.
        assertEquals(LocationAddedActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        home.findViewById<View>(R.id.iv_setting).performClick()
        assertEquals(SettingActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun permissionPopupRequestsWithItsCode() {
        val activity = controller.get()
        // The popup is already showing after setup, and its confirm button triggers the permission
        // request.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_popup_confirm).performClick()
        val request = shadowOf(activity).lastRequestedPermission
        // The request must carry code 100001 and exactly the activity's requiredPermissions, in
        // order.
        assertEquals(100001, request.requestCode)
        assertEquals(activity.requiredPermissions, request.requestedPermissions.toList())
    }

    @Test
    fun settingsOpenAboutAndFeedbackAndWebPageLoadsItsUrl() {
        val settings = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        settings.findViewById<View>(R.id.item_about_us).performClick()
        assertEquals(AboutUsActivity::class.java.name, shadowOf(settings).nextStartedActivity.component!!.className)
        settings.findViewById<View>(R.id.item_feedback).performClick()
        assertEquals(FeedbackActivity::class.java.name, shadowOf(settings).nextStartedActivity.component!!.className)
        // Clicking the title bar finishes the settings page.
        settings.findViewById<View>(R.id.layout_title_bar).performClick()
        assertTrue(settings.isFinishing)

        // MyWebActivity takes its page from the "url" extra and its heading from the "title"
        // extra.
        val intent = Intent(RuntimeEnvironment.getApplication(), MyWebActivity::class.java)
            .putExtra("url", "https://release.weather-backend.example/terms.html").putExtra("title", "服务条款")
        val web = Robolectric.buildActivity(MyWebActivity::class.java, intent).setup().get()
        assertEquals("服务条款", web.findViewById<TextView>(R.id.tv_title).text.toString())
        // The shadow WebView records the last URL passed to loadUrl, which shows that the extra
        // reached the view.
        assertEquals("https://release.weather-backend.example/terms.html",
            shadowOf(web.findViewById<WebView>(R.id.web_view)).lastLoadedUrl)
    }
}
