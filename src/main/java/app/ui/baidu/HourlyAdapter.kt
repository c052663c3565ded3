/*
 * Binds each Hourly forecast to one row of R.layout.itme_hour24_container, with hour text,
 * temperature, weather text and icon. Styling depends on position. The first item gets the
 * shape_day15_bg background and dark time text, and every other item gets shape_day15 with grey
 * time text. Colours are read through the application context from WeatherApp, not the row's own
 * context.
 */
package app.ui.baidu

import android.content.Context
import android.os.Build
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lotus.words.horn.R
import com.valnevex.weather.app.WeatherApp
import com.valnevex.weather.http.entity.weather.Hourly
import weather.icon.CoroutineHelper
import weather.icon.WeatherIconMapper

class HourlyAdapter(data: MutableList<Hourly>) : BaseQuickAdapter<Hourly, BaseViewHolder>(R.layout.itme_hour24_container, data) {
    override fun convert(helper: BaseViewHolder, item: Hourly) {
        // The hour label comes from CoroutineHelper.getHour applied to fxTime.
        helper.getViewOrNull<TextView>(R.id.tv_today_time)?.text = CoroutineHelper.getHour(item.fxTime)
        // A degree sign is appended to temp, so a temp of 25 shows as 25°.
        helper.getViewOrNull<TextView>(R.id.tv_today_temp)?.text = "${item.temp}°"
        helper.getViewOrNull<TextView>(R.id.tv_today_weather)?.text = item.text
        helper.getViewOrNull<ImageView>(R.id.iv_today_temp)?.setImageResource(WeatherIconMapper.getIconResId( item.icon))
        //设置不同的样式
        if(getItemPosition(item)==0){
            // The first row is highlighted with its own background and the darker color_333333
            // time text.
            helper.itemView.setBackgroundResource(R.drawable.shape_day15_bg)
            helper.getViewOrNull<TextView>(R.id.tv_today_time)?.let {
                val context: Context = WeatherApp.getAppContext()
                // On API 23 and above, ContextCompat.getColor resolves the colour. Below that, the
                // older resources.getColor call is used.
                it.setTextColor(if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) ContextCompat.getColor(context, R.color.color_333333) else context.resources.getColor(R.color.color_333333))
            }
        }else{
            // Both the background and the time colour are set again for non-first rows, so a
            // recycled holder does not keep the first row's highlight.
            helper.itemView.setBackgroundResource(R.drawable.shape_day15)
            helper.getViewOrNull<TextView>(R.id.tv_today_time)?.let {
                val context: Context = WeatherApp.getAppContext()
                it.setTextColor(if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) ContextCompat.getColor(context, R.color.color_999999) else context.resources.getColor(R.color.color_999999))
            }
        }
    }
}
