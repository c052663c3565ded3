/*
 * Gson fills dat with DataXX from the "data" key; it may be null.
 */
package com.valnevex.weather.http.entity.weather

import com.google.gson.annotations.SerializedName

data class Indices(
    var code: Int,
    @SerializedName(value = "data")
    var dat: DataXX?
)
