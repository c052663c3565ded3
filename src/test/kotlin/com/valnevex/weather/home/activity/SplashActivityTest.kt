/*
 * Robolectric tests of SplashActivity cover the privacy consent dialog and its links, the
 * persuade-to-stay panel and the hand-off to MainActivity. They also check how an injected
 * location fix, or the backend's own answer, sets AppConfig's default city and the head of
 * LocationCache.locationIds. setUp starts the backend and resets defaultCityCode to 0; tests poll
 * that field to see when an asynchronous location answer has arrived. tearDown clears the injected
 * test location so a fix never carries into the next test.
 */
package com.valnevex.weather.home.activity

import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import app.config2.AppConfig
import app.weather.common.cache.LocationCache
import com.google.android.material.checkbox.MaterialCheckBox
import com.lotus.words.horn.R
import com.tencent.map.geolocation.TencentLocation
import com.tencent.map.geolocation.TencentLocationManager
import com.valnevex.weather.http.entity.weather.city.CityBean
import com.valnevex.weather.http.entity.weather.city.Location
import com.valnevex.weather.setting.MyWebActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testutil.waitUntil
import toolkit.view.dialog.WaitDialog
import weather.backend.WeatherBackend
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {

    @Before
    fun setUp() {
        WeatherBackend.startForApp()
        // 0 means no default city yet; the waitUntil checks detect the backend's answer by the
        // field changing from 0.
        AppConfig.defaultCityCode = 0
    }

    @After
    fun tearDown() = TencentLocationManager.setTestLocation(null)

    private fun click(activity: SplashActivity, id: Int) = activity.findViewById<View>(id).performClick()

    private fun visibility(activity: SplashActivity, id: Int) = activity.findViewById<View>(id).visibility

    @Test
    fun consentDialogLinksStayAndAgreeLeadToMainScreen() {
        val activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        assertEquals(View.VISIBLE, visibility(activity, R.id.dialog_privacy_description))

        val hint = activity.findViewById<TextView>(R.id.tv_privacy_hint)
        // The hint text holds exactly two clickable spans, and each is matched by the words it
        // covers, so their order does not matter.
        val spans = (hint.text as Spanned).getSpans(0, hint.text.length, ClickableSpan::class.java)
        assertEquals(2, spans.size)
        val urls = mapOf("《服务条款》" to AppConfig.termsOfUseUrl, "《隐私协议》" to AppConfig.privacyPolicyUrl)
        for (span in spans) {
            val text = hint.text as Spanned
            span.onClick(hint)
            val web = shadowOf(activity).nextStartedActivity
            assertEquals(MyWebActivity::class.java.name, web.component!!.className)
            // The span's covered text picks the expected URL from the map; text not in the map
            // yields null and the assertion fails.
            assertEquals(urls[text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString()], web.getStringExtra("url"))
        }

        // 未勾选：提示，不继续
        click(activity, R.id.tv_privacy_agree)
        // The refusal appears in a WaitDialog whose content view's first child is the message
        // TextView.
        assertEquals(activity.getString(R.string.uncheck_privacy_hint),
            ((ShadowDialog.getLatestDialog() as WaitDialog).window!!.decorView.findViewById<View>(android.R.id.content)
                .let { (it as android.view.ViewGroup).getChildAt(0) as TextView }).text.toString())
        assertEquals(View.VISIBLE, visibility(activity, R.id.dialog_privacy_description))

        click(activity, R.id.tv_privacy_cancel)
        // Cancelling swaps the consent layout for the stay panel.
        assertEquals(View.VISIBLE, visibility(activity, R.id.layout_persuade_stay))
        assertEquals(View.GONE, visibility(activity, R.id.layout_privacy_description))
        click(activity, R.id.tv_stay)
        assertEquals(View.GONE, visibility(activity, R.id.layout_persuade_stay))
        assertEquals(View.VISIBLE, visibility(activity, R.id.layout_privacy_description))

        // Clicking the whole row ticks the checkbox.
        click(activity, R.id.ll_check)
        assertTrue(activity.findViewById<MaterialCheckBox>(R.id.privacy_checkbox).isChecked)
        click(activity, R.id.tv_privacy_agree)
        // Agreeing stores the acceptance under this key, the same key the locate tests set
        // beforehand.
        assertTrue(LocationCache.kv.getBoolean("is_accept_privacy_protocol_and_terms", false))
        assertEquals(View.GONE, visibility(activity, R.id.dialog_privacy_description))
        assertEquals(View.VISIBLE, visibility(activity, R.id.layout_ad_progress))

        // Six seconds of main-looper time let the progress step end and start MainActivity, after
        // which the splash finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
        // 没有定位：后台的定位答复回来，不留到后面的测试
        waitUntil { AppConfig.defaultCityCode != 0L }
    }

    @Test
    fun quitFinishesTheSplash() {
        val activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        click(activity, R.id.tv_privacy_cancel)
        // Quit is clicked on the stay panel that cancel opened.
        click(activity, R.id.tv_quit)
        assertTrue(activity.isFinishing)
        // Quitting starts no activity.
        assertEquals(null, shadowOf(activity).nextStartedActivity)
    }

    /**
     * Injects a fake fix with the given city code, district and province, launches a splash and
     * drains the looper so the lookup runs, then returns the resulting city list. A null province
     * leaves only the code and the district for matching.
     */
    private fun locate(cityCode: String, district: String, province: String?): List<Long> {
        TencentLocationManager.setTestLocation(object : TencentLocation {
            override fun getCityCode() = cityCode
            override fun getDistrict() = district
            override fun getProvince() = province
        })
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idle()
        return LocationCache.locationIds
    }

    @Test
    fun locatingSetsTheDefaultCityAndCacheHeadKeepingOtherCities() {
        // Consent is recorded in advance, so building the splash is expected to run the lookup
        // directly.
        LocationCache.kv.putBoolean("is_accept_privacy_protocol_and_terms", true)
        LocationCache.locationIds = mutableListOf(101270101L, 101010100L)

        // 城市代码在库中
        assertEquals(listOf(101280101L, 101010100L), locate("440100", "", null))
        assertEquals(101280101L, AppConfig.defaultCityCode)
        assertEquals("广州", AppConfig.defaultCityName)

        // 代码查不到：按区名（去掉最后一字）查到唯一一个
        assertEquals(listOf(101280107L, 101010100L), locate("000000", "越秀区", "广东省"))
        assertEquals("越秀", AppConfig.defaultCityName)

        // 区名在两省都有：比较省份；再次定位在同一处不重复加入
        assertEquals(listOf(101071201L, 101010100L), locate("000000", "朝阳区", "辽宁省"))
        assertEquals(101071201L, AppConfig.defaultCityCode)
        // The same fix again leaves the list at two entries, because the head already holds this
        // id.
        assertEquals(listOf(101071201L, 101010100L), locate("000000", "朝阳区", "辽宁省"))
    }

    @Test
    fun withoutFixTheBackendLocatesTheCity() {
        LocationCache.kv.putBoolean("is_accept_privacy_protocol_and_terms", true)
        LocationCache.locationIds = mutableListOf(101280101L, 101010100L)
        // No test location is set, so the backend's answer supplies the city.
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        waitUntil { AppConfig.defaultCityCode != 0L }
        assertEquals(101270101L, AppConfig.defaultCityCode)
        assertEquals("成都", AppConfig.defaultCityName)
        // The backend's city 101270101 takes the head, replacing 101280101.
        assertEquals(listOf(101270101L, 101010100L), LocationCache.locationIds)

        // 后台定到表里没有的城市：默认城市和缓存都不变
        SplashActivity.SelfLocationCallback(CityBean("0", mutableListOf(Location("1", null, null, null))))
        assertEquals(101270101L, AppConfig.defaultCityCode)
        assertEquals(listOf(101270101L, 101010100L), LocationCache.locationIds)
    }
}
