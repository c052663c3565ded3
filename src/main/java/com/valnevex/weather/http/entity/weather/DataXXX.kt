/*
 * Payload of Now, with a nullable code and a nullable NowX reading.
 */
package com.valnevex.weather.http.entity.weather

data class DataXXX(
    var code: String?,
    var now: NowX?
)
