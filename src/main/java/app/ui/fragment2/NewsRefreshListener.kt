/*
 * Reloads the info flow at the fragment's current pageIndex when the user swipes down.
 */
package app.ui.fragment2

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/**
 * 下拉刷新：再次请求信息流
 */
class NewsRefreshListener(val owner: InfoFlowFragment) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        owner.loadInfoFlow(owner.pageIndex)
    }
}
