/*
 * Holds a required id plus optional lat, lon and name strings.
 */
package com.valnevex.weather.http.entity.weather.city

data class Location(
    var id: String,
    var lat: String?,
    var lon: String?,
    var name: String?
)
