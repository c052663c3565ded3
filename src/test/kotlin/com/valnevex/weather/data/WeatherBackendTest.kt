package com.valnevex.weather.data

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lotus.words.horn.R
import com.valnevex.weather.http.base.BaseBean
import com.valnevex.weather.http.base.HttpManager
import com.valnevex.weather.http.entity.weather.WeatheBean
import com.valnevex.weather.http.entity.weather.city.CityBean
import com.valnevex.weather.http.entity.weather.city.CityTopBean
import java.net.URL
import java.time.LocalDate
import java.time.ZoneId
import java.time.ZonedDateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testutil.waitUntil
import weather.backend.WeatherBackend
import weather.icon.WeatherIconMapper

@RunWith(RobolectricTestRunner::class)
class WeatherBackendTest {

    private lateinit var baseUrl: String

    @Before
    fun startBackend() {
        baseUrl = WeatherBackend.startForApp()
    }

    @Test
    fun appCallsGetTheHomeCityTheTopCitiesAndTheWeatherOfTheIdAsked() {
        val china = ZoneId.of("Asia/Shanghai")
        val before = ZonedDateTime.now(china)
        var city: CityBean? = null
        var top: CityTopBean? = null
        var weather: WeatheBean? = null
        var unknownAnswered = false
        var unknown: WeatheBean? = null
        HttpManager.getLocation { city = it }
        HttpManager.getTopCity(9) { top = it }
        HttpManager.getWeatheInfo("101010300") { weather = it }
        HttpManager.getWeatheInfo("1") { unknown = it; unknownAnswered = true }
        waitUntil { city != null && top != null && weather != null && unknownAnswered }

        assertEquals(listOf("101270101" to "成都"), city!!.location.map { it.id to it.name })
        assertEquals(9, top!!.topCityList.size)
        assertEquals(listOf("101010100", "101020100"), top!!.topCityList.take(2).map { it.id })
        assertNull(unknown)

        val bean = weather!!
        assertEquals(0, bean.now!!.code)
        assertNotNull(bean.now!!.dat!!.now!!.temp)
        val hourly = bean.hour!!.dat!!.hourly
        assertEquals(24, hourly.size)
        val hours = hourly.map { it.fxTime!!.substring(11, 13).toInt() }
        assertTrue(hours[0] in setOf(before.hour, ZonedDateTime.now(china).hour))
        assertTrue(hours.zipWithNext().all { (hour, next) -> next == (hour + 1) % 24 })
        val daily = bean.days!!.dat!!.daily!!
        assertEquals(15, daily.size)
        assertTrue(daily[0].fxDate in setOf(before.toLocalDate().toString(), LocalDate.now(china).toString()))
        assertEquals(LocalDate.parse(daily[0].fxDate).plusDays(14).toString(), daily[14].fxDate)
        daily.forEach {
            assertTrue(it.tempMax!!.toInt() >= it.tempMin!!.toInt())
            // 只用 app 有图的天气代码（未知代码会落到 a101）
            if (it.iconDay != "101") assertNotEquals(R.mipmap.a101, WeatherIconMapper.getIconResId(it.iconDay))
        }
        assertEquals((1..9).map { it.toString() }, bean.indices!!.dat!!.daily!!.map { it.type })
    }

    @Test
    fun weatherAnswersOnlyThePartsReqDestNames() {
        val json = URL(baseUrl + "api/app/v1/hf/weather/?req_dest=days,now&location=101270102&channel=0").readText()
        val answer: BaseBean<WeatheBean> = Gson().fromJson(json, object : TypeToken<BaseBean<WeatheBean>>() {}.type)
        assertEquals(0, answer.code)
        assertNotNull(answer.detail!!.days)
        assertNotNull(answer.detail!!.now)
        assertNull(answer.detail!!.hour)
        assertNull(answer.detail!!.indices)
    }
}
