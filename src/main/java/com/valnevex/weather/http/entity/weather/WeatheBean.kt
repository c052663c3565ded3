/*
 * Groups four nullable, mutable sections into one data class.
 */
package com.valnevex.weather.http.entity.weather

data class WeatheBean (
    var days:Days?,
    var hour:Hour?,
    var indices:Indices?,
    var now:Now?
) {
}
