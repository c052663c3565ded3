package app.location.select

import app.config.DefaultConfig
import app.config2.AppConfig
import app.location.LocationCache
import app.ui.activity.Presenter
import com.valnevex.weather.location.model.DBHelp
import com.valnevex.weather.location.model.LocationPicked

class LocationPickPresenter(override val mView: LocationPickView) : Presenter<LocationPickView>(mView) {

    /**
     * Shows the empty state when no ids are saved, otherwise one entry per saved id in the cache's
     * order.
     */
    fun loadSavedLocations() {
        LocationCache.getSavedLocationIds().let {
            if (it.isEmpty()) {
                mView.showEmpty()
            } else {
                val list = mutableListOf<LocationPicked>()
                it.forEach { id ->
                    val city = DBHelp.searchCityById(id).location.city
                    // reads the stored "default_location" entry; the value itself is not used here
                    AppConfig.getValue("default_location")
                    // The entry is flagged as default only when its id equals
                    // DefaultConfig.defaultLocationId, not the stored config value.
                    list.add(LocationPicked(id, city, DefaultConfig.defaultLocationId == id))
                }
                mView.showLocations(list)
            }
        }
    }
}
