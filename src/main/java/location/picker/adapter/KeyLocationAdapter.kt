/*
 * Binds a search hit as "city·adm2·adm1" and colors its first keySize characters to mark the typed
 * key.
 */
package location.picker.adapter

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lotus.words.horn.R
import com.valnevex.weather.location.model.UILocation

class KeyLocationAdapter(data: MutableList<UILocation>,
                         var keySize: Int)
    : BaseQuickAdapter<UILocation, BaseViewHolder>(R.layout.item_location_by_key_adapter_layout, data) {


    override fun convert(holder: BaseViewHolder, item: UILocation) {
        // append adds to the existing text, so a recycled row is cleared first to keep old and new
        // strings from joining.
        holder.getViewOrNull<TextView>(R.id.tv_location)?.text = ""
        val string = item.location.city + "·" + item.location.adm2 + "·" + item.location.adm1
        val spanString = SpannableString(string)
        // keySize must not exceed the string length, or setSpan throws; for example, keySize 2
        // colors characters 0 and 1.
        spanString.setSpan(ForegroundColorSpan(context.resources.getColor(R.color.color_5481FF)), 0, keySize, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        holder.getViewOrNull<TextView>(R.id.tv_location)?.append(spanString)
    }
}
