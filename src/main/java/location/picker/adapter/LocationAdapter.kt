/*
 * Binds one location row, shows the name field chosen by type, and styles the row as checked or
 * unchecked.
 */
package location.picker.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lotus.words.horn.R
import com.valnevex.weather.location.model.UILocation

class LocationAdapter(data: MutableList<UILocation>,
                      val type: Int)
    : BaseQuickAdapter<UILocation, BaseViewHolder>(R.layout.item_location_adapter_layout, data) {

    override fun convert(holder: BaseViewHolder, item: UILocation) {
        val tv = holder.getViewOrNull<TextView>(R.id.tv_item_city)
        // Type 1 shows adm1, type 2 shows adm2 and type 3 shows city; any other type leaves the
        // text the recycled row had.
        when(type){
            1 -> tv?.text = item.location.adm1
            2 -> tv?.text = item.location.adm2
            3 -> tv?.text = item.location.city
        }
        // Both branches set the background and the text color, since a recycled view keeps the
        // previous row's style.
        if (item.isChecked) {
            tv?.background = context.getDrawable(R.drawable.bg_1a5481ff_r4)
            tv?.setTextColor(context.resources.getColor(R.color.color_5481FF))
        } else {
            tv?.background = context.getDrawable(R.drawable.bg_f8f8f8_r4)
            tv?.setTextColor(context.resources.getColor(R.color.color_333333))
        }
    }
}
