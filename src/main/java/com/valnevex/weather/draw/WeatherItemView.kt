/*
 * Builds one chart column in code. It is a vertical, centred stack of three 12sp text views, a
 * 24dp icon and an empty 120dp area whose position the chart reads to place its points. setData
 * fills the texts and the icon from one Daily record.
 */
package com.valnevex.weather.draw

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.valnevex.weather.http.entity.weather.Daily
import weather.icon.CoroutineHelper
import weather.icon.WeatherIconMapper

/**
 * 15 天图表中的一天：星期、日期、天气、图标，下面空出画温度折线的区域
 */
class WeatherItemView(context: Context) : LinearLayout(context) {

    private val density = resources.displayMetrics.density
    private val weekText = text()
    private val dateText = text()
    private val weatherText = text()
    private val iconView = ImageView(context)

    /** 温度折线区域，由 ZzWeatherView 在上面画线 */
    val chartArea = View(context)

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        addView(weekText)
        addView(dateText)
        addView(weatherText)
        // Sizes are dp values multiplied by density, so 24 becomes 72 px at density 3.
        addView(iconView, LayoutParams((density * 24).toInt(), (density * 24).toInt()))
        addView(chartArea, LayoutParams(LayoutParams.MATCH_PARENT, (density * 120).toInt()))
    }

    private fun text() = TextView(context).apply {
        textSize = 12f
        setTextColor(Color.parseColor("#333333"))
        gravity = Gravity.CENTER
    }

    fun setData(daily: Daily, today: Boolean) {
        weekText.text = if (today) "今天" else CoroutineHelper.getWeekday(daily.fxDate)
        // "2024-03-05" → "03/05"
        dateText.text = daily.fxDate?.drop(5)?.replace('-', '/')
        weatherText.text = daily.textDay
        iconView.setImageResource(WeatherIconMapper.getIconResId(daily.iconDay))
    }
}
