/*
 * Contract that location screens implement: a leveled location list, top cities, and key-search
 * results.
 */
package app.ui.location

import app.ui.activity.ActivityViewCallback
import com.valnevex.weather.location.model.UILocation

interface LocationView : ActivityViewCallback {
    fun showLocations(locations: List<UILocation>, type: Int)
    fun showTopCities(cities: List<UILocation>)
    fun showSearchResults(results: List<UILocation>)
}
