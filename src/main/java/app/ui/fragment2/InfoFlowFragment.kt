/*
 * Shows one news channel as a vertical list fed by a NativeCPUManager. The view is built only on
 * the first onCreateView, which wires the adapter over dataList, the load-more and pull-to-refresh
 * listeners, and an InfoFlowAdListener, then requests pageIndex. Every request goes through
 * loadInfoFlow. Its loading flag lets one request run at a time, until the listener clears the
 * flag and writes the results into dataList and pageIndex.
 */
package app.ui.fragment2

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.ui.baidu.NewsAdapter
import app.ui.fragment.BaseFragment
import com.baidu.mobads.nativecpu.NativeCPUManager
import com.lotus.words.horn.R
import com.valnevex.weather.http.entity.normal.BaiduInfoEntity
import app.config2.AppConfig

/**
 * des：单个新闻频道的信息流
 */
class InfoFlowFragment() : BaseFragment() {
    /**
     * The channel travels in the arguments, so a fragment the system recreates keeps it.
     */
    constructor(channelId: Int) : this() {
        arguments = Bundle().apply { putInt("channelId", channelId) }
    }

    /**
     * The channel is read from the arguments on every access, and requireArguments throws if the
     * fragment was created without them.
     */
    val channelId: Int
        get() = requireArguments().getInt("channelId")
    lateinit var rootView: View
    var cpuManager: NativeCPUManager? = null
    var adapter: NewsAdapter? = null
    var loadingMore: Boolean = false
    var loading: Boolean = false
    val infoFlowViewCache: MutableMap<Int, View> = mutableMapOf()
    val logTag: String = "InfoFlowTag"
    var pageIndex: Int = 1
    val dataList: MutableList<BaiduInfoEntity> = mutableListOf()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // rootView outlives onDestroyView, so a recreated view gets back the same view, adapter
        // and loaded items instead of rebuilding them.
        if (!this::rootView.isInitialized) {
            rootView = inflater.inflate(R.layout.fragment_news_channel, container, false)

            val listInfoFlow = rootView.findViewById<RecyclerView>(R.id.list_info_flow)
            val layoutFresh = rootView.findViewById<SwipeRefreshLayout>(R.id.layout_fresh)

            // With no attached activity the adapter stays null, and the later adapter calls are
            // skipped through the safe calls.
            adapter = activity?.let {
                NewsAdapter(dataList, it)
            }
            adapter?.showAds = true

            listInfoFlow.layoutManager =
                LinearLayoutManager(activity, RecyclerView.VERTICAL, false)

            listInfoFlow.adapter = adapter

            cpuManager = NativeCPUManager(activity, AppConfig.baiduAppId, InfoFlowAdListener(this,layoutFresh))
            adapter?.loadMoreModule?.let { module ->
                module.setOnLoadMoreListener(LoadMoreHelper(this))
                module.isEnableLoadMore = true
            }

            layoutFresh.setOnRefreshListener(NewsRefreshListener(this))

            loadInfoFlow(pageIndex)
        }
        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        infoFlowViewCache.clear()
    }

    /**
     * 加载指定页的信息流，加载中时忽略
     */
    fun loadInfoFlow(page: Int) {
        if (!loading) {
            Log.d(logTag, "信息流-> 开始加载信息流")
            loading = true
            cpuManager?.loadAd(page, channelId, false)
        }
    }

    override fun clearViewCache() {
        infoFlowViewCache.clear()
    }
}
