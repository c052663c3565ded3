/*
 * Turns a tap on a ZzWeatherView day into a click_weather_day message on the default EventBus,
 * carrying that Daily, possibly null, as content.
 */
package app.ui.fragment2

import com.valnevex.weather.draw.WeatherItemView
import com.valnevex.weather.draw.ZzWeatherView
import com.valnevex.weather.http.entity.weather.Daily
import app.message.TaggedMessage
import org.greenrobot.eventbus.EventBus

class WeatherDayClickListener : ZzWeatherView.OnWeatherItemClickListener {
    override fun onWeatherDayClick(view: WeatherItemView?, bean: Daily?) {
        EventBus.getDefault().post(TaggedMessage("click_weather_day", bean))
    }
}
