/*
 * Pairs a nullable code with a nullable list of Daily entries.
 */
package com.valnevex.weather.http.entity.weather

data class Data(
    var code: String?,
    var daily: List<Daily>?
)
