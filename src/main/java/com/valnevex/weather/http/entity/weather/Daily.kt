/*
 * Holds one day's forecast, every value a nullable string, plus a selected flag defaulting to
 * false; as a data class, equals and copy include selected too.
 */
package com.valnevex.weather.http.entity.weather

data class Daily(
    var selected: Boolean? = false,
    var fxDate: String?,
    var humidity: String?,
    var iconDay: String?,
    var iconNight: String?,
    var tempMax: String?,
    var tempMin: String?,
    var textDay: String?,
    var textNight: String?,
    var windDirDay: String?,
    var windScaleDay: String?,
    var pressure: String?,
    var vis: String?,
    var precip: String?,
    var uvIndex: String?,
    var sunrise: String?,
    var sunset: String?,
    var moonrise: String?,
    var moonset: String?
)
