package com.valnevex.weather.home.activity

import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2
import app.weather.common.cache.LocationCache
import com.google.android.material.tabs.TabLayout
import com.lotus.words.horn.R
import com.valnevex.weather.setting.AboutUsActivity
import com.valnevex.weather.setting.FeedbackActivity
import com.valnevex.weather.setting.MyWebActivity
import com.valnevex.weather.setting.SettingActivity
import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import weather.backend.WeatherBackend
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @Before
    fun setUp() {
        WeatherBackend.startForApp()
        LocationCache.kv.putBoolean("is_accept_privacy_protocol_and_terms", true)
    }

    @Test
    fun startReachesTheFiveTabsAndTabsSwitchPagesAndStyles() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        val next = shadowOf(splash).nextStartedActivity
        val activity = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        val tabs = activity.findViewById<TabLayout>(R.id.main_tab)
        val pager = activity.findViewById<ViewPager2>(R.id.main_pager)
        val titles = (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.customView!!.findViewById<TextView>(R.id.tv_tab_title) }
        assertEquals(listOf("天气", "15日", "资讯", "视频", "放大镜"), titles.map { it.text.toString() })

        val blue = ContextCompat.getColor(activity, R.color.color_0a59f7)
        val grey = ContextCompat.getColor(activity, R.color.color_666666)
        assertEquals(blue, titles[0].currentTextColor)
        tabs.getTabAt(2)!!.select()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2, pager.currentItem)
        assertEquals(listOf(grey, grey, blue, grey, grey), titles.map { it.currentTextColor })
    }

    @Test
    fun permissionPopupRequestsWithItsCode() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_popup_confirm).performClick()
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(100001, request.requestCode)
        assertEquals(activity.splashPermissions, request.requestedPermissions.toList())
    }

    @Test
    fun settingsOpenAboutAndFeedbackAndWebPageLoadsItsUrl() {
        val settings = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        settings.findViewById<View>(R.id.item_about_us).performClick()
        assertEquals(AboutUsActivity::class.java.name, shadowOf(settings).nextStartedActivity.component!!.className)
        settings.findViewById<View>(R.id.item_feedback).performClick()
        assertEquals(FeedbackActivity::class.java.name, shadowOf(settings).nextStartedActivity.component!!.className)
        settings.findViewById<View>(R.id.layout_title_bar).performClick()
        assertTrue(settings.isFinishing)

        val intent = Intent(RuntimeEnvironment.getApplication(), MyWebActivity::class.java)
            .putExtra("url", "https://release.weather-backend.example/terms.html").putExtra("title", "服务条款")
        val web = Robolectric.buildActivity(MyWebActivity::class.java, intent).setup().get()
        assertEquals("服务条款", web.findViewById<TextView>(R.id.tv_title).text.toString())
        assertEquals("https://release.weather-backend.example/terms.html",
            shadowOf(web.findViewById<WebView>(R.id.web_view)).lastLoadedUrl)
    }
}
