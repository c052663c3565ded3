/*
 * Wraps DataXXX from the JSON "data" key beside an Int code.
 */
package com.valnevex.weather.http.entity.weather

import com.google.gson.annotations.SerializedName

data class Now(
    var code: Int,
    @SerializedName(value = "data")
    var dat: DataXXX?
)
