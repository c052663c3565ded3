/*
 * Marks the fragment as loading more, then requests the page at its current pageIndex.
 */
package app.ui.fragment2

import com.chad.library.adapter.base.listener.OnLoadMoreListener

/**
 * 上拉加载更多：请求下一页信息流
 */
class LoadMoreHelper(val owner: InfoFlowFragment) : OnLoadMoreListener {
    override fun onLoadMore() {
        owner.loadingMore = true
        owner.loadInfoFlow(owner.pageIndex)
    }
}
