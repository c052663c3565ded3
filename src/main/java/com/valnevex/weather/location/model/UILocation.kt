/*
 * Pairs a Location with a checked flag, which is false by default.
 */
package com.valnevex.weather.location.model

data class UILocation constructor(var isChecked: Boolean = false, var location: Location)
