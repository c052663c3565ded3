/*
 * Loads location lists from DBHelp and passes each to the view with a level number: 1 for
 * provinces, 2 for cities, 3 for districts.
 */
package app.ui.location

import app.ui.activity.Presenter
import com.valnevex.weather.location.model.DBHelp
import com.valnevex.weather.location.model.UILocation

class LocationPresenter(val mView: LocationView) : Presenter<LocationView>(mView) {

    fun loadProvinces() {
        val provinces = DBHelp.queryProvinces()
        // level 1: provinces
        mView.showLocations(provinces, 1)
    }

    fun loadSubLocations(location: UILocation) {
        val adm1: String = location.location.adm1
        // municipalities list their districts directly (level 3), provinces list cities (level 2)
        if ("北京市" == adm1 || "上海市" == adm1 || "天津市" == adm1 || "重庆市" == adm1) {
            val districts = DBHelp.queryXianUnderZhiXiaShi(adm1)
            mView.showLocations(districts, 3)
        } else {
            val cities = DBHelp.queryShiUnderSheng(adm1)
            mView.showLocations(cities, 2)
        }
    }
}
