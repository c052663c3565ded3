/*
 * Turns a top-city response into UILocations by looking up each id in DBHelp and skipping ids it
 * cannot find, then shows the list.
 */
package app.ui.location

import com.valnevex.weather.http.entity.weather.city.CityTopBean
import com.valnevex.weather.location.model.DBHelp
import com.valnevex.weather.location.model.UILocation

class TopCityCallback(
    private val presenter: LocationPresenter,
    private val cities: MutableList<UILocation>
) : (Any?) -> Unit {

    override fun invoke(result: Any?) {
        (result as CityTopBean?)?.let {
            it.topCityList?.forEach { topCity ->
                val city: UILocation? = DBHelp.searchCityById(topCity.id.toLong())
                city?.let { cities.add(it) }
            }
        }
        // This line is also reached for a null result or list, and then shows whatever the list
        // already holds.
        presenter.mView.showTopCities(cities)
    }

}
