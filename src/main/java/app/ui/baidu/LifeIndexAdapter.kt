/*
 * Binds each DailyX life index to one row of R.layout.itme_life_container. The label is built from
 * name and category, and the icon is chosen by the item's type code.
 */
package app.ui.baidu

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lotus.words.horn.R
import com.valnevex.weather.http.entity.weather.DailyX

class LifeIndexAdapter(data: MutableList<DailyX>) : BaseQuickAdapter<DailyX, BaseViewHolder>(R.layout.itme_life_container, data) {
    override fun convert(helper: BaseViewHolder, item: DailyX) {
        // Name A and category B produce the label A·B.
        val level = item.name + "·" + item.category
        helper.getViewOrNull<TextView>(R.id.tv_life_level)?.text = level
        val type = item.type
        // Type codes "1" to "4" each map to an icon. Any other code falls back to the same fishing
        // icon as "4".
        helper.getViewOrNull<ImageView>(R.id.iv_life)?.setImageResource(when (type) {
        "1" -> R.mipmap.ic_life_movement
        "2" -> R.mipmap.ic_life_car
        "3" -> R.mipmap.ic_life_dress
        "4" -> R.mipmap.ic_life_fishing
        else -> R.mipmap.ic_life_fishing
        })
    }
}
