/*
 * Exposes its WeatherDataListener as the public callback so result callbacks can reach it.
 */
package weather.presenter

import app.ui.fragment.FragmentPresenter
import app.ui.weather.callback.WeatherDataListener

class WeatherCallbackPresenter(val callback: WeatherDataListener) : FragmentPresenter<WeatherDataListener>(callback) {
}
