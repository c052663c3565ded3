/*
 * Like Data but holds Hourly entries, and neither field accepts null.
 */
package com.valnevex.weather.http.entity.weather

data class DataX(
    var code: String,
    var hourly: List<Hourly>
)
