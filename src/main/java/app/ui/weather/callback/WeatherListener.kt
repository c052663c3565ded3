/*
 * Declares a weather listener type that adds nothing to ActivityViewCallback.
 */
package app.ui.weather.callback

import app.ui.activity.ActivityViewCallback

interface WeatherListener : ActivityViewCallback
