/*
 * Caches a loaded weather result as JSON in the multi-process "weather" MMKV store under the city
 * id, then passes it to the presenter's listener; a null result is only logged.
 */
package weather.presenter

import android.util.Log
import com.google.gson.Gson
import com.tencent.mmkv.MMKV
import com.valnevex.weather.http.entity.weather.WeatheBean

class WeatherCacheCallback(private val cityId: Long,
                           private val presenter: WeatherCallbackPresenter) : (Any?) -> Unit {

    override fun invoke(result: Any?) {
        (result as WeatheBean?)?.let {
            MMKV.mmkvWithID("weather", MMKV.MULTI_PROCESS_MODE)
                .encode(cityId.toString(), Gson().toJson(it))
            presenter.callback.onWeatherLoaded(it)
        } ?: run {
            Log.i("WeatherPresenter", "getCityWeather: null")
        }
    }
}
