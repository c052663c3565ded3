/*
 * Casts the tapped adapter item to UILocation and passes its locationId to
 * LocationItemClickListener.saveLocation, which stores it, posts city_change and finishes the
 * activity.
 */
package app.ui.location

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.valnevex.weather.location.LocationPickActivity
import com.valnevex.weather.location.model.UILocation

/**
 * 热门城市点击：选中该城市
 */
class LocationSaveClickListener(private val activity: LocationPickActivity) : OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val item = adapter.data[position] as UILocation
        LocationItemClickListener.saveLocation(activity, item.location.locationId)
    }
}
