/*
 * Holds a String code with a nullable list of DailyX entries, which Indices receives as its
 * payload.
 */
package com.valnevex.weather.http.entity.weather

data class DataXX(
    var code: String,
    var daily: List<DailyX>?
)
