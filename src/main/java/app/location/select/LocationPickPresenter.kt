/*
 * Fills the location picker from the ids in LocationCache. Each id's city name comes from DBHelp,
 * and an entry is marked when its id equals AppConfig.defaultCityCode. An empty cache shows the
 * empty state instead of a list.
 */
package app.location.select

import app.config2.AppConfig
import app.weather.common.cache.LocationCache
import app.ui.activity.Presenter
import com.valnevex.weather.location.model.DBHelp
import com.valnevex.weather.location.model.LocationPicked

class LocationPickPresenter(val mView: LocationPickView) : Presenter<LocationPickView>(mView) {

    fun loadSavedLocations() {
        LocationCache.locationIds.let {
            if (it.isEmpty()) {
                mView.showEmpty()
            } else {
                // Entries keep the order of LocationCache.locationIds.
                val list = mutableListOf<LocationPicked>()
                it.forEach { id ->
                    val city = DBHelp.searchCityById(id).location.city
                    // The entry is flagged as current when its id is the located city.
                    list.add(LocationPicked(id, city, AppConfig.defaultCityCode == id))
                }
                mView.showLocations(list)
            }
        }
    }
}
