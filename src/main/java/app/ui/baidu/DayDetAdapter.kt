/*
 * Binds each DayDetBean to one row of R.layout.item_day_det_container. It copies the bean's
 * drawable resource id, title and description into the icon and two text views, and skips any view
 * the layout lacks.
 */
package app.ui.baidu

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lotus.words.horn.R
import com.valnevex.weather.http.entity.weather.DayDetBean

class DayDetAdapter(data: MutableList<DayDetBean>) : BaseQuickAdapter<DayDetBean, BaseViewHolder>(R.layout.item_day_det_container, data) {
    override fun convert(helper: BaseViewHolder, item: DayDetBean) {
        // Inside run, iv, title and desc refer to the item's own fields.
        item.run {
            helper.getViewOrNull<ImageView>(R.id.iv_item)?.setImageResource(iv)
            helper.getViewOrNull<TextView>(R.id.tv_item_title)?.text = title
            helper.getViewOrNull<TextView>(R.id.tv_item_desc)?.text = desc
        }
    }
}
