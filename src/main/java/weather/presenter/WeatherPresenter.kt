/*
 * Ties a WeatherListener view to the base Presenter and adds nothing else.
 */
package weather.presenter

import app.ui.activity.Presenter
import app.ui.weather.callback.WeatherListener

class WeatherPresenter(val mView: WeatherListener) : Presenter<WeatherListener>(mView) {}
