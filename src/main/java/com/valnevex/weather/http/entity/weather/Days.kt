/*
 * Gson fills dat from the JSON "data" key; code is an Int.
 */
package com.valnevex.weather.http.entity.weather

import com.google.gson.annotations.SerializedName

data class Days(
    var code: Int,
    @SerializedName(value = "data")
    var dat: Data? // 数据
)
