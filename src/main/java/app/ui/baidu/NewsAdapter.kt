/*
 * Shows BaiduInfoEntity items in a multi-type list that supports load-more. Only the ITEM_BD_NEWS
 * type gets a layout and binding here. On each bind, a fresh NativeCPUView is created, styled, and
 * loaded with the entity's baiduNews fields. It then chooses between one large image and three
 * small ones, and fills the source and extra-info lines by content type (ad, news, image or
 * video). Finally it pushes everything into child views through setContent with one AQuery,
 * replaces the row's children with the card, attaches a row click listener and reports an
 * impression.
 */
package app.ui.baidu

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import app.adapter.MultiItemAdapter
import com.androidquery.AQuery
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lotus.words.horn.R
import com.valnevex.weather.http.entity.normal.BaiduInfoEntity
import com.valnevex.weather.view.NativeCPUView
import weather.listener.AdCloseClickListener
import weather.listener.AdDetailClickListener
import weather.listener.AdDownloadClickListener
import weather.listener.AdLabelClickListener
import java.util.Locale

class NewsAdapter(data: MutableList<BaiduInfoEntity>, context: Context) : MultiItemAdapter<BaiduInfoEntity, BaseViewHolder>(data),
    LoadMoreModule {
    // set by InfoFlowFragment
    var showAds: Boolean = false

    /**
     * convert binds only this type, so this is the only layout registered.
     */
    init {
        // item type 1: news card layout
        viewTypeArray.value.put(BaiduInfoEntity.ITEM_BD_NEWS, R.layout.flow_item_news_container)
    }

    /**
     * Every step runs inside the ITEM_BD_NEWS branch. A holder of any other type is left
     * untouched.
     */
    override fun convert(holder: BaseViewHolder, item: BaiduInfoEntity) {
        when (holder.itemViewType) {
            BaiduInfoEntity.ITEM_BD_NEWS -> {
                // A row whose entity has no baiduNews is left exactly as it was inflated or last
                // bound.
                val news = item.baiduNews ?: return
                // A new card is built on every bind and styled from scratch, so nothing carries
                // over from the view a recycled holder showed before.
                val nativeCPUView = NativeCPUView(context)
                val lineColor = Color.parseColor("#CBCBCB")
                nativeCPUView.rootLayout.setBackgroundColor(Color.WHITE)
                nativeCPUView.titleText.setTextColor(Color.BLACK)
                nativeCPUView.titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
                nativeCPUView.bottomContainer.setBackgroundColor(Color.WHITE)
                nativeCPUView.sourceView.setTextColor(Color.GRAY)
                nativeCPUView.sourceView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                nativeCPUView.extraInfoView.setTextColor(Color.GRAY)
                nativeCPUView.extraInfoView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                nativeCPUView.appInfoContainer.setBackgroundColor(Color.WHITE)
                nativeCPUView.appNameView.setTextColor(Color.BLACK)
                nativeCPUView.appNameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
                nativeCPUView.appVersionView.setTextColor(Color.BLACK)
                nativeCPUView.appVersionView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
                nativeCPUView.downloadView.setTextColor(Color.BLACK)
                nativeCPUView.downloadView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
                nativeCPUView.detailView.setTextColor(Color.BLACK)
                nativeCPUView.detailView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
                nativeCPUView.appPublisherView.setTextColor(Color.BLACK)
                nativeCPUView.appPublisherView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
                nativeCPUView.labelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                // The close view's scale is set back to 1 on both axes.
                nativeCPUView.closeView.scaleX = 1.0f
                nativeCPUView.closeView.scaleY = 1.0f
                // The same aQuery is handed to every setContent call below.
                val aQuery = AQuery(context)
                // type, title, label, the image URLs, source and extraInfo are first stored on the
                // card. The setContent calls further down copy them into the visible views.
                nativeCPUView.type = news.type
                nativeCPUView.title = news.title
                val duration: Int = news.duration
                // duration is split into units of 60 as minutes and seconds, so 125 becomes 02:05.
                // Minutes are not capped, so 3700 becomes 61:40.
                nativeCPUView.durationText = String.format(
                    Locale.getDefault(),
                    "%02d:%02d",
                    duration / 60,
                    duration % 60
                )
                nativeCPUView.label = news.label
                val imageUrls: List<String>? = news.imageUrls
                val smallImageUrls: List<String>? = news.smallImageUrls
                // Image sources are tried in this order: three small URLs, then three large, then
                // one or two small, then one or two large. If none of those fit, thumbUrl is used
                // alone.
                if (smallImageUrls != null && smallImageUrls.size == 3) {
                    nativeCPUView.imageUrl1 = smallImageUrls[0]
                    nativeCPUView.imageUrl2 = smallImageUrls[1]
                    nativeCPUView.imageUrl3 = smallImageUrls[2]
                } else if (imageUrls != null && imageUrls.size == 3) {
                    nativeCPUView.imageUrl1 = imageUrls[0]
                    nativeCPUView.imageUrl2 = imageUrls[1]
                    nativeCPUView.imageUrl3 = imageUrls[2]
                } else if (smallImageUrls != null && smallImageUrls.size == 1) {
                    nativeCPUView.imageUrl1 = smallImageUrls[0]
                } else if (smallImageUrls != null && smallImageUrls.size == 2) {
                    nativeCPUView.imageUrl1 = smallImageUrls[0]
                    nativeCPUView.imageUrl2 = smallImageUrls[1]
                } else if (imageUrls != null && imageUrls.size == 1) {
                    nativeCPUView.imageUrl1 = imageUrls[0]
                } else if (imageUrls != null && imageUrls.size == 2) {
                    nativeCPUView.imageUrl1 = imageUrls[0]
                    nativeCPUView.imageUrl2 = imageUrls[1]
                } else {
                    // Emptying the second and third URLs forces the single large-image layout
                    // below.
                    nativeCPUView.imageUrl1 = news.thumbUrl
                    nativeCPUView.imageUrl2 = ""
                    nativeCPUView.imageUrl3 = ""
                }
                // The comparison ignores case, so AD and Ad are also treated as ads.
                if ("ad".equals(nativeCPUView.type, ignoreCase = true)) {
                    nativeCPUView.source = news.brandName
                    // An ad with no brand name falls back to the fixed source text 精选推荐.
                    if (TextUtils.isEmpty(nativeCPUView.source)) {
                        nativeCPUView.source = "精选推荐"
                    }
                    nativeCPUView.extraInfo = "广告"
                    nativeCPUView.closeView.setVisibility(View.VISIBLE)
                    nativeCPUView.closeView.setOnClickListener(AdCloseClickListener(nativeCPUView))
                    nativeCPUView.extraInfoView.setClickable(true)
                    nativeCPUView.extraInfoView.setOnClickListener(AdLabelClickListener(nativeCPUView))
                    // A download-app ad swaps the bottom bar for the app-info block, with name,
                    // version, publisher, download and detail buttons. Other ads keep the bottom
                    // bar.
                    nativeCPUView.bottomContainer.setVisibility(if (news.isDownloadApp) View.GONE else View.VISIBLE)
                    nativeCPUView.appInfoContainer.setVisibility(if (news.isDownloadApp) View.VISIBLE else View.GONE)
                    nativeCPUView.appNameView.setText(news.brandName)
                    nativeCPUView.appVersionView.setText("版本:" + news.appVersion)
                    nativeCPUView.appPublisherView.setText(news.appPublisher)
                    nativeCPUView.downloadView.setOnClickListener(AdDownloadClickListener(nativeCPUView,news))
                    nativeCPUView.detailView.setOnClickListener(AdDetailClickListener(nativeCPUView,news))
                } else {
                    // Non-ad rows never show the app-info block or the close button.
                    nativeCPUView.appInfoContainer.setVisibility(View.GONE)
                    nativeCPUView.bottomContainer.setVisibility(View.VISIBLE)
                    nativeCPUView.closeView.setVisibility(View.GONE)
                    // News and image items show the author, plus the update time formatted by
                    // NativeCPUView. Types other than ad, news, image and video get no source or
                    // extra info here.
                    if ("news".equals(nativeCPUView.type, ignoreCase = true)) {
                        nativeCPUView.source = news.author
                        nativeCPUView.extraInfo = nativeCPUView.formatUpdateTime(news.updateTime)
                    } else if ("image".equals(nativeCPUView.type, ignoreCase = true)) {
                        nativeCPUView.source = news.author
                        nativeCPUView.extraInfo = nativeCPUView.formatUpdateTime(news.updateTime)
                    } else if ("video".equals(nativeCPUView.type, ignoreCase = true)) {
                        nativeCPUView.source = news.author
                        val playCounts: Int = news.playCounts
                        val sb = StringBuilder()
                        sb.append("播放: ")
                        // Play counts are formatted as follows. A negative value shows 0, and a
                        // value under 10000 is shown as is. Larger counts are shown in units of
                        // 10000, with one truncated decimal taken from the thousands of the
                        // remainder. For example, 123456 gives 12.3万, 120000 gives 12万 because the
                        // remainder is 0, and 120500 gives 12.0万.
                        if (playCounts < 0) {
                            sb.append(0)
                        } else if (playCounts < 10000) {
                            sb.append(playCounts)
                        } else {
                            sb.append(playCounts / 10000)
                            val mod = playCounts % 10000
                            if (mod > 0) {
                                sb.append(".")
                                sb.append(mod / 1000)
                            }
                            sb.append("万")
                        }
                        nativeCPUView.extraInfo = sb.toString()
                    }
                }
                val isAd = "ad".equals(nativeCPUView.type, ignoreCase = true)
                // The video flag alone decides whether the video icon and duration are visible.
                val isVideo = "video".equals(nativeCPUView.type, ignoreCase = true)
                // Text views are passed 1 and image views 2 in every setContent call here.
                nativeCPUView.setContent(nativeCPUView.titleText, aQuery, nativeCPUView.title, 1)
                // The card shows three small images only when the second and third URLs are both
                // non-empty. So a two-image item is shown as one large image of its first URL.
                if (TextUtils.isEmpty(nativeCPUView.imageUrl2) || TextUtils.isEmpty(nativeCPUView.imageUrl3)) {
                    nativeCPUView.setContent(nativeCPUView.largeImage, aQuery, nativeCPUView.imageUrl1, 2)
                    nativeCPUView.smallImage1.setVisibility(View.GONE)
                    nativeCPUView.smallImage2.setVisibility(View.GONE)
                    nativeCPUView.smallImage3.setVisibility(View.GONE)
                } else {
                    nativeCPUView.setContent(nativeCPUView.smallImage1, aQuery, nativeCPUView.imageUrl1, 2)
                    nativeCPUView.setContent(nativeCPUView.smallImage2, aQuery, nativeCPUView.imageUrl2, 2)
                    nativeCPUView.setContent(nativeCPUView.smallImage3, aQuery, nativeCPUView.imageUrl3, 2)
                    nativeCPUView.largeImage.setVisibility(View.GONE)
                }
                // The duration text is set for every type but stays hidden unless the item is a
                // video.
                nativeCPUView.durationView.setText(nativeCPUView.durationText)
                nativeCPUView.videoIcon.setVisibility(if (isVideo) View.VISIBLE else View.GONE)
                nativeCPUView.durationView.setVisibility(if (isVideo) View.VISIBLE else View.GONE)
                nativeCPUView.setContent(nativeCPUView.labelView, aQuery, nativeCPUView.label, 1)
                nativeCPUView.setContent(nativeCPUView.sourceView, aQuery, nativeCPUView.source, 1)
                nativeCPUView.setContent(nativeCPUView.extraInfoView, aQuery, nativeCPUView.extraInfo, 1)
                // The row's old children are removed before the new card is added, so a recycled
                // row does not stack cards. If itemView is not a ViewGroup, the card is never
                // attached, but the click listener and impression below still run.
                val itemView = holder.itemView
                if (itemView is ViewGroup) {
                    itemView.removeAllViews()
                    itemView.addView(nativeCPUView)
                }
                // A click anywhere on the row is handled by BaiduNewsClickListener for this news
                // item.
                itemView.setOnClickListener(BaiduNewsClickListener(news))
                // onImpression is called on every bind, including a rebind of the same item after
                // scrolling.
                news.onImpression(holder.itemView)
            }
        }
    }


}
