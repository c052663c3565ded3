/*
 * Drives a three-level place picker. At level 1 a tap asks the presenter for sub-locations, at
 * level 2 it shows the districts under the item's adm2 as level 3, and at any other level it ends
 * the pick. Ending a pick goes through saveLocation, which the other pick listeners share.
 */
package app.ui.location

import android.view.View
import app.message.TaggedMessage
import app.weather.common.cache.LocationCache
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.valnevex.weather.location.LocationPickActivity
import com.valnevex.weather.location.model.DBHelp
import com.valnevex.weather.location.model.UILocation
import org.greenrobot.eventbus.EventBus

/**
 * 省/市/区列表点击：省打开市（直辖市打开区），市打开区，区即选中的城市
 */
class LocationItemClickListener(
    private val activity: LocationPickActivity,
    private val level: Int
) : OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val item = adapter.data[position] as UILocation
        when (level) {
            1 -> activity.presenter.loadSubLocations(item)
            2 -> activity.showLocations(DBHelp.queryXianUnderShi(item.location.adm2), 3)
            else -> saveLocation(activity, item.location.locationId)
        }
    }

    companion object {
        /**
         * 选中的城市 id 加入缓存（只加一次），通知城市变化并关闭选择页
         */
        fun saveLocation(activity: LocationPickActivity, locationId: Long) {
            val ids = LocationCache.locationIds
            if (!ids.contains(locationId)) {
                ids.add(locationId)
                // The getter decodes a new list on each read, so the changed list must be assigned
                // back for it to be stored.
                LocationCache.locationIds = ids
            }
            // The city_change message goes out even when the id was already saved.
            EventBus.getDefault().post(TaggedMessage("city_change", "city_change"))
            activity.finish()
        }
    }
}
