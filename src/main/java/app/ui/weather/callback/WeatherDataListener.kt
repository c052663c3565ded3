/*
 * Extends FragmentViewCallback with a callback that receives loaded weather data as a WeatheBean.
 */
package app.ui.weather.callback

import app.ui.fragment.FragmentViewCallback
import com.valnevex.weather.http.entity.weather.WeatheBean

interface WeatherDataListener : FragmentViewCallback {
    fun onWeatherLoaded(weatherInfo: WeatheBean)
}
