/*
 * Click listener for one row of the picked-location list: every click calls removeLocation on the
 * adapter's callback with that row's locationId, whichever view was clicked.
 */
package location.picker.adapter

import android.view.View
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valnevex.weather.location.model.LocationPicked

/**
 * 删除按钮：把这一行的城市 id 交给回调删除
 */
class PickedDeleteClickListener(
    private val holder: BaseViewHolder,
    private val adapter: PickedLocationAdapter,
    private val item: LocationPicked
) : View.OnClickListener {
    override fun onClick(v: View?) {
        adapter.callback.removeLocation(item.locationId)
    }
}
