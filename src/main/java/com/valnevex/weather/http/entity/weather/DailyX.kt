/*
 * Holds one dated entry whose six fields are all nullable strings.
 */
package com.valnevex.weather.http.entity.weather

data class DailyX(
    var category: String?,
    var date: String?,
    var level: String?,
    var name: String?,
    var text: String?,
    var type: String?
)
