/*
 * Four string fields, each nullable, so any may be absent after parsing.
 */
package com.valnevex.weather.http.entity.weather

data class Hourly(
    var fxTime: String?,
    var icon: String?,
    var temp: String?,
    var text: String?
)
