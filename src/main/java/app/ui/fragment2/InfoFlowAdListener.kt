/*
 * Takes the results of one InfoFlowFragment's content request and feeds them back into that
 * fragment. On success it appends the returned items to dataList, advances pageIndex, and ends any
 * pending load-more and the refresh spinner. Errors and empty results end the same UI states but
 * leave the list and the page number untouched.
 */
package app.ui.fragment2

import android.util.Log
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.baidu.mobads.nativecpu.IBasicCPUData
import com.baidu.mobads.nativecpu.NativeCPUManager
import com.valnevex.weather.http.entity.normal.BaiduInfoEntity

class InfoFlowAdListener(
    val owner: InfoFlowFragment,
    val refreshLayout: SwipeRefreshLayout
) : NativeCPUManager.CPUAdListener {

    override fun onAdLoaded(adDataList: List<IBasicCPUData>?) {
        // This flag is cleared first on every path so that the next loadInfoFlow call is accepted.
        owner.loading = false
        Log.d(owner.logTag, "信息流 当前频道 ${owner.channelId}-> onAdLoaded 总共${adDataList?.size}条 ")

        // 无数据时直接返回
        if (adDataList.isNullOrEmpty()) {
            // An empty result leaves pageIndex unchanged; a pending load-more and the refresh
            // spinner still end.
            if (owner.loadingMore) {
                owner.loadingMore = false
                owner.adapter?.loadMoreModule?.loadMoreComplete()
            }
            refreshLayout.isRefreshing = false
            return
        }
        for (data in adDataList) {
            // Results are appended as news items; earlier items are kept.
            owner.dataList.add(BaiduInfoEntity(BaiduInfoEntity.ITEM_BD_NEWS, data))
        }
        owner.adapter?.notifyDataSetChanged()
        // pageIndex advances only here, by one per non-empty batch; for example, it goes from 1 to
        // 2 after the first batch.
        owner.pageIndex += 1

        if (owner.loadingMore) {
            owner.loadingMore = false
            owner.adapter?.loadMoreModule?.loadMoreComplete()
        }

        refreshLayout.isRefreshing = false
    }

    override fun onAdError(msg: String?, code: Int) {
        Log.d(
            owner.logTag,
            "信息流 当前频道 ${owner.channelId} -> onAdError  :error->${msg}  code->${code}  "
        )
        owner.loading = false
        if (owner.loadingMore) {
            owner.loadingMore = false
            // Unlike the empty case, a failed load-more is reported with loadMoreFail rather than
            // loadMoreComplete.
            owner.adapter?.loadMoreModule?.loadMoreFail()
        }
        refreshLayout.isRefreshing = false
    }

    override fun onAdImpression() {

    }

    override fun onContentImpression() {

    }

    override fun onAdClick() {

    }

    override fun onContentClick() {

    }

    override fun onVideoDownloadSuccess() {

    }

    override fun onVideoDownloadFailed() {

    }

    override fun onAdStatusChanged(status: String?) {

    }

}
