/*
 * Pairs a string code with a mutable list of Location entries.
 */
package com.valnevex.weather.http.entity.weather.city

data class CityBean (
    var code:String,
    var location: MutableList<Location>
){
}
