/*
 * Builds one content-feed card by inflating a fixed layout into itself and exposing each child
 * view as a public property, so the code that binds a feed item fills, shows or hides them
 * directly. The nullable String fields carry per-card text and start as empty strings. setContent
 * fills a view with text or with an image URL through AQuery, and formatUpdateTime turns a publish
 * time into a relative label.
 */
package com.valnevex.weather.view

import android.content.Context
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.androidquery.AQuery
import com.lotus.words.horn.R
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * 百度内容联盟的一条信息流卡片：标题、大图或三张小图、视频时长、来源和广告的应用信息
 */
class NativeCPUView(context: Context) : FrameLayout(context) {
    val rootLayout: View
    val titleText: TextView
    val closeView: ImageView
    val largeImage: ImageView
    val videoIcon: ImageView
    val durationView: TextView
    val smallImage1: ImageView
    val smallImage2: ImageView
    val smallImage3: ImageView
    val bottomContainer: View
    val labelView: TextView
    val sourceView: TextView
    val extraInfoView: TextView
    val appInfoContainer: View
    val appNameView: TextView
    val appVersionView: TextView
    val appPublisherView: TextView
    val downloadView: TextView
    val detailView: TextView

    var type: String? = ""
    var title: String? = ""
    var durationText: String? = ""
    var label: String? = ""
    var imageUrl1: String? = ""
    var imageUrl2: String? = ""
    var imageUrl3: String? = ""
    var source: String? = ""
    var extraInfo: String? = ""

    init {
        // Inflating with this as root attaches the layout as a child of the card, so the
        // findViewById calls below search it and must come after this line.
        LayoutInflater.from(context).inflate(R.layout.view_native_cpu, this)
        rootLayout = findViewById(R.id.layout_cpu_root)
        titleText = findViewById(R.id.tv_cpu_title)
        closeView = findViewById(R.id.iv_cpu_close)
        largeImage = findViewById(R.id.iv_cpu_large)
        videoIcon = findViewById(R.id.iv_cpu_video)
        durationView = findViewById(R.id.tv_cpu_duration)
        smallImage1 = findViewById(R.id.iv_cpu_small_1)
        smallImage2 = findViewById(R.id.iv_cpu_small_2)
        smallImage3 = findViewById(R.id.iv_cpu_small_3)
        bottomContainer = findViewById(R.id.layout_cpu_bottom)
        labelView = findViewById(R.id.tv_cpu_label)
        sourceView = findViewById(R.id.tv_cpu_source)
        extraInfoView = findViewById(R.id.tv_cpu_extra_info)
        appInfoContainer = findViewById(R.id.layout_cpu_app_info)
        appNameView = findViewById(R.id.tv_cpu_app_name)
        appVersionView = findViewById(R.id.tv_cpu_app_version)
        appPublisherView = findViewById(R.id.tv_cpu_app_publisher)
        downloadView = findViewById(R.id.tv_cpu_download)
        detailView = findViewById(R.id.tv_cpu_detail)
    }

    /**
     * kind 1：把 value 设为 view 的文字；kind 2：用 AQuery 把地址为 value 的图片加载进 view
     */
    fun setContent(view: View, aq: AQuery, value: String?, kind: Int) {
        // Any kind other than 1 or 2 leaves the view unchanged.
        when (kind) {
            1 -> aq.id(view).text(value)
            2 -> aq.id(view).image(value)
        }
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" 转成 刚刚 / N分钟前 / N小时前 / MM-dd；解析不了时原样显示
     */
    fun formatUpdateTime(updateTime: String?): String {
        // A null updateTime is parsed as an empty string, which throws ParseException and so
        // yields an empty string. Parsing uses the device time zone and stops after the seconds,
        // so any text after them is ignored.
        val time = try {
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(updateTime ?: "")
        } catch (e: ParseException) {
            null
        } ?: return updateTime ?: ""
        // Whole minutes elapsed, rounded toward zero: a time 90 minutes ago gives 90 and then
        // "1小时前", since 90 / 60 = 1. A time in the future gives a negative count and falls into
        // the first branch.
        val minutes = (System.currentTimeMillis() - time.time) / DateUtils.MINUTE_IN_MILLIS
        return when {
            minutes < 1 -> "刚刚"
            minutes < 60 -> "${minutes}分钟前"
            minutes < 24 * 60 -> "${minutes / 60}小时前"
            else -> SimpleDateFormat("MM-dd", Locale.CHINA).format(time)
        }
    }
}
