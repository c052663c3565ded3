/*
 * Holds one saved location: its id, display name and whether it is current.
 */
package com.valnevex.weather.location.model

data class LocationPicked(var locationId: Long, var locationName: String, var isCurrent: Boolean)
