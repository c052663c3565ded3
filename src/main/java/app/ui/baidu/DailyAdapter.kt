/*
 * Binds each Daily forecast to one row of R.layout.itme_day7_container. The row gets a weekday
 * label, the date shortened to MM/dd, the day's weather text, an icon resolved by
 * WeatherIconMapper, and a background that marks the selected day. Views missing from the layout
 * are skipped, because getViewOrNull returns null for them.
 */
package app.ui.baidu

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lotus.words.horn.R
import com.valnevex.weather.http.entity.weather.Daily
import java.text.ParseException
import java.text.SimpleDateFormat
import weather.icon.CoroutineHelper
import weather.icon.WeatherIconMapper

class DailyAdapter(data: MutableList<Daily>) : BaseQuickAdapter<Daily, BaseViewHolder>(R.layout.itme_day7_container, data) {
    override fun convert(helper: BaseViewHolder, item: Daily) {
        val date = item.fxDate
        // The item at position 0 is labelled 今天. Every other row takes its label from
        // CoroutineHelper.getWeekday applied to fxDate.
        helper.getViewOrNull<TextView>(R.id.tv_week)?.text =if (getItemPosition(item)==0) "今天" else CoroutineHelper.getWeekday(date)
        // fxDate is parsed as yyyy-MM-dd and re-emitted as MM/dd, which drops the year. A string
        // that fails to parse is logged and shown as the fixed text 转换错误.
        helper.getViewOrNull<TextView>(R.id.tv_today)?.text = try {
        SimpleDateFormat("MM/dd").format(SimpleDateFormat("yyyy-MM-dd").parse(date))
    } catch (e: ParseException) {
        e.printStackTrace()
        "转换错误"
    }
        helper.getViewOrNull<TextView>(R.id.tv_today_weather)?.text = item.textDay
        helper.getViewOrNull<ImageView>(R.id.iv_today_temp)?.setImageResource(WeatherIconMapper.getIconResId( item.iconDay))
        val isSelected = item.selected
        // Only an explicit true highlights the row. Any other value resets the background to
        // transparent, so a recycled holder does not keep an earlier highlight.
        if(isSelected==true){
            //选中
            helper.itemView.setBackgroundResource(R.drawable.shape_day_bg)
        }else{
            helper.itemView.setBackgroundResource(R.color.transparent)
        }
    }
}
