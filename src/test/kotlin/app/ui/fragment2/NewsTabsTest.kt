/*
 * Robolectric tests of the news screen. Each test hosts a fragment in a bare FragmentActivity,
 * waits for asynchronous loading with waitUntil, and then reads the fragments' public state or
 * their views. The feed titles each item by channel, page and position, so a title shows which
 * page landed where. card binds a fresh view holder for one list position, so cards can be checked
 * without scrolling.
 */
package app.ui.fragment2

import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.lotus.words.horn.R
import com.valnevex.weather.http.entity.normal.BaiduInfoEntity
import com.valnevex.weather.view.NativeCPUView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testutil.waitUntil

@RunWith(RobolectricTestRunner::class)
class NewsTabsTest {

    private fun host(fragment: Fragment): FragmentActivity {
        // setup runs create, start and resume, and commitNow adds the fragment synchronously, so
        // its view exists when host returns.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return activity
    }

    /** Hosts the news tab and waits for its first channel's list. */
    private fun firstChannelList(): Pair<InfoFlowFragment, RecyclerView> {
        val news = NewsFragment()
        host(news)
        val pager = news.rootView!!.findViewById<ViewPager2>(R.id.pager_news)
        val channel = (pager.adapter as ChannelPagerAdapter).fragments[0] as InfoFlowFragment
        waitUntil { channel.view != null }
        return channel to channel.rootView.findViewById(R.id.list_info_flow)
    }

    private fun card(channel: InfoFlowFragment, list: RecyclerView, position: Int): NativeCPUView {
        // Creates and binds a holder outside the list with the news item view type, so any
        // position can be checked whatever is scrolled into view.
        val holder = channel.adapter!!.createViewHolder(list, BaiduInfoEntity.ITEM_BD_NEWS)
        channel.adapter!!.bindViewHolder(holder, position)
        // The card is the first child of the holder's item view.
        return (holder.itemView as ViewGroup).getChildAt(0) as NativeCPUView
    }

    @Test
    fun newsTabLoadsPagesAndKeepsItemsOnError() {
        val (channel, list) = firstChannelList()
        // 第一页：替身按页码和频道给出 10 条，列表显示出来
        waitUntil { list.childCount > 0 }
        assertEquals(10, channel.adapter!!.itemCount)
        // Once the first page has loaded, pageIndex points at the next page, 2.
        assertEquals(2, channel.pageIndex)
        val first = (list.getChildAt(0) as ViewGroup).getChildAt(0) as NativeCPUView
        assertEquals("频道1022 第1页 第1条热点", first.titleText.text.toString())

        // 出错：加载结束、刷新停止，已有条目不丢，页码不变
        val refresh = channel.rootView.findViewById<SwipeRefreshLayout>(R.id.layout_fresh)
        // Both kinds of loading are marked active first, so the assertions show that the error
        // callback clears them.
        channel.loadingMore = true
        refresh.isRefreshing = true
        InfoFlowAdListener(channel, refresh).onAdError("no fill", 10001)
        assertFalse(channel.loading || channel.loadingMore || refresh.isRefreshing)
        assertEquals(10, channel.dataList.size)
        assertEquals(2, channel.pageIndex)

        // 空结果：加载更多和刷新同样结束，页码不变
        channel.loadingMore = true
        refresh.isRefreshing = true
        InfoFlowAdListener(channel, refresh).onAdLoaded(emptyList())
        assertFalse(channel.loadingMore || refresh.isRefreshing)
        assertEquals(2, channel.pageIndex)

        // 滑到底：加载更多把第二页接在后面
        list.scrollToPosition(9)
        waitUntil { channel.dataList.size == 20 }
        assertEquals("频道1022 第2页 第1条热点", channel.dataList[10].baiduNews!!.title)
        assertEquals(3, channel.pageIndex)
        assertFalse(channel.loadingMore)
    }

    @Test
    fun channelTabsAndPagesStayInStep() {
        val news = NewsFragment()
        val activity = host(news)
        val tabs = news.rootView!!.findViewById<TabLayout>(R.id.tab_channel)
        val pager = news.rootView!!.findViewById<ViewPager2>(R.id.pager_news)
        val title = { i: Int -> tabs.getTabAt(i)!!.customView!!.findViewById<android.widget.TextView>(R.id.tv_title) }
        assertEquals(news.channels.size, tabs.tabCount)
        // Selecting a tab moves the pager, and setting the pager's item selects the tab, so the
        // two stay in step both ways.
        tabs.getTabAt(2)!!.select()
        assertEquals(2, pager.currentItem)
        pager.currentItem = 3
        assertEquals(3, tabs.selectedTabPosition)
        // The selected tab's title takes one colour, and the tab that was selected before goes
        // back to the other.
        assertEquals(ContextCompat.getColor(activity, R.color.color_0a59f7), title(3).currentTextColor)
        assertEquals(ContextCompat.getColor(activity, R.color.color_666666), title(2).currentTextColor)

        // 每页加载自己的频道
        val third = (pager.adapter as ChannelPagerAdapter).fragments[2] as InfoFlowFragment
        waitUntil { third.dataList.isNotEmpty() }
        assertEquals("频道1057 第1页 第1条热点", third.dataList[0].baiduNews!!.title)

        // 系统重建界面：恢复的频道页仍是各自的频道
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        controller.get().supportFragmentManager.beginTransaction().add(android.R.id.content, NewsFragment()).commitNow()
        waitUntil { controller.get().supportFragmentManager.fragments[0].childFragmentManager.fragments.isNotEmpty() }
        // recreate rebuilds the activity, so the child fragments are restored from saved state.
        controller.recreate()
        val restored = controller.get().supportFragmentManager.fragments[0].childFragmentManager.fragments
        assertTrue(restored.isNotEmpty())
        // Each restored tag, minus its first character, is read as a channel index: a remainder of
        // "2" maps to channels[2], whose id must equal the fragment's channelId.
        restored.forEach { assertEquals(news.channels[it.tag!!.drop(1).toInt()].id, (it as InfoFlowFragment).channelId) }
    }

    @Test
    fun adAndVideoCards() {
        val (channel, list) = firstChannelList()
        // Waits for the full first page so that positions 2 and 7 exist.
        waitUntil { channel.dataList.size >= 10 }
        // 第 8 条是普通广告：关闭按钮、品牌来源、“广告”
        val ad = card(channel, list, 7)
        assertEquals(View.VISIBLE, ad.closeView.visibility)
        assertEquals("品牌8", ad.sourceView.text.toString())
        assertEquals("广告", ad.extraInfoView.text.toString())
        // Clicking the close button hides the whole card.
        ad.closeView.performClick()
        assertEquals(View.GONE, ad.visibility)
        // 第 3 条是视频：播放数 10000 + 3 * 1234 = 13702 显示为 1.3万，时长 01:31
        val video = card(channel, list, 2)
        assertEquals("播放: 1.3万", video.extraInfoView.text.toString())
        assertEquals("01:31", video.durationView.text.toString())
        assertEquals(View.VISIBLE, video.videoIcon.visibility)
        assertEquals(View.GONE, video.closeView.visibility)
    }

    @Test
    fun videoTabShowsContentPage() {
        val activity = host(ShortVideoFragment())
        waitUntil { activity.supportFragmentManager.findFragmentById(R.id.video_fragment)?.view != null }
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.video_fragment)!!.requireView().isShown)
    }
}
