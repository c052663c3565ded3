/*
 * Seven nullable string fields, so code reading them must handle null for each.
 */
package com.valnevex.weather.http.entity.weather

data class NowX(
    var obsTime: String?,
    var humidity: String?,
    var icon: String?,
    var temp: String?,
    var text: String?,
    var windDir: String?,
    var windScale: String?
)
