/*
 * Callbacks a location picker screen receives: a saved-location list or an empty state.
 */
package app.location.select

import app.ui.activity.ActivityViewCallback
import com.valnevex.weather.location.model.LocationPicked

interface LocationPickView : ActivityViewCallback {

    fun showLocations(locations: MutableList<LocationPicked>)

    fun showEmpty()
}
