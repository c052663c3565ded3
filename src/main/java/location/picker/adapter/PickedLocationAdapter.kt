/*
 * Binds a picked-location row in one of two modes: in deletable mode the delete icon shows and the
 * current-location marks hide; otherwise the delete icon hides and the marks show only for the
 * current item.
 */
package location.picker.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lotus.words.horn.R
import com.valnevex.weather.location.model.LocationPicked

class PickedLocationAdapter(data: MutableList<LocationPicked>, var deletable: Boolean, var callback: PickedLocationCallback) :
    BaseQuickAdapter<LocationPicked, BaseViewHolder>(R.layout.item_location_picked_adapter_layout, data) {

    override fun convert(holder: BaseViewHolder, item: LocationPicked) {
        val delete = holder.getViewOrNull<ImageView>(R.id.iv_picked_location_delete)
        val tv = holder.getViewOrNull<TextView>(R.id.tv_picked_location)
        val nowTv = holder.getViewOrNull<TextView>(R.id.tv_location_now)
        val nowIv = holder.getViewOrNull<ImageView>(R.id.iv_location_now)
        tv?.text = item.locationName
        // deletable is a mutable field, so rows switch mode only after the adapter is notified and
        // rebinds them.
        if (deletable) {
            delete?.visibility = View.VISIBLE
            nowTv?.visibility = View.GONE
            nowIv?.visibility = View.GONE
        } else {
            delete?.visibility = View.GONE
            if (item.isCurrent) {
                nowTv?.visibility = View.VISIBLE
                nowIv?.visibility = View.VISIBLE
            } else {
                nowTv?.visibility = View.GONE
                nowIv?.visibility = View.GONE
            }
        }
        // The listener is set on each bind, even when the icon is hidden, so a recycled row always
        // points at its current item.
        delete?.setOnClickListener(PickedDeleteClickListener(holder, this, item))
    }
}
