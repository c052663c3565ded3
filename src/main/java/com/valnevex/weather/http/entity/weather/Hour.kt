/*
 * Gson maps the JSON "data" key onto dat, which may be null.
 */
package com.valnevex.weather.http.entity.weather

import com.google.gson.annotations.SerializedName

data class Hour(
    var code: Int,
    @SerializedName(value = "data")
    var dat: DataX?
)
