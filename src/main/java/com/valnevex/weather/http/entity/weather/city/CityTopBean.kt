/*
 * Pairs a string code with Location entries held in topCityList.
 */
package com.valnevex.weather.http.entity.weather.city

data class CityTopBean (
    var code:String,
    var topCityList: MutableList<Location>
){
}
