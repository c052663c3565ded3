/*
 * Sets up a ViewPager2 of five fragments linked to a TabLayout with custom tab views, and shows a
 * permission popup when any listed permission is missing. Titles also act as keys: tabIconRes
 * picks icons by title text, so the titles and its branches must stay in step. MainTabListener
 * handles the selection styling.
 */
package com.valnevex.weather.home.activity

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import app.ui.activity.BaseActivity
import app.ui.click.MainPagerAdapter
import app.ui.click.MainTabListener
import app.ui.click.PermissionPopupCallback
import app.ui.fragment2.NewsFragment
import app.ui.fragment2.ShortVideoFragment
import app.ui.fragment2.WeatherDetFragment
import app.ui.fragment2.WeatherHomeFragment
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.lotus.words.horn.R
import com.valnevex.weather.home.fragment.MagnifierFragment
import com.valnevex.weather.view.PermissionPopup

/**
 * 主页：底部五个标签（天气、15日、资讯、视频、放大镜）
 */
class MainActivity : BaseActivity() {

    /**
     * Any one of these not being granted is enough to show the popup.
     */
    val requiredPermissions = arrayListOf(
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.READ_PHONE_STATE,
        Manifest.permission.READ_EXTERNAL_STORAGE
    )

    /**
     * The index order must match the fragments list in onCreate, because the mediator maps each
     * position to a title.
     */
    private val tabTitles = arrayOf("天气", "15日", "资讯", "视频", "放大镜")

    override fun getLayoutId(): Int = R.layout.activity_main

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val fragments = arrayListOf<Fragment>(
            WeatherHomeFragment(), WeatherDetFragment(), NewsFragment(), ShortVideoFragment(), MagnifierFragment()
        )
        val pager = findViewById<ViewPager2>(R.id.main_pager)
        val tabLayout = findViewById<TabLayout>(R.id.main_tab)
        pager.adapter = MainPagerAdapter(this, fragments)
        // Keeps every page's fragment alive off screen instead of only its neighbours.
        pager.offscreenPageLimit = fragments.size
        // One listener instance serves both the selection events and the initial unselected
        // styling below.
        val tabListener = MainTabListener(this)
        tabLayout.addOnTabSelectedListener(tabListener)
        // attach() calls this once per position, inflating a tab view and setting its title.
        TabLayoutMediator(tabLayout, pager) { tab, position ->
            tab.customView = LayoutInflater.from(this).inflate(R.layout.item_main_tab, tabLayout, false)
            tab.customView!!.findViewById<TextView>(R.id.tv_tab_title).text = tabTitles[position]
            // 选中的标签（第一个）随后由 TabLayout 通知 tabListener 换成选中样式
            tabListener.onTabUnselected(tab)
        }.attach()

        // Runs on every creation, including recreation, while any permission is still denied.
        if (requiredPermissions.any { ContextCompat.checkSelfPermission(this, it) != PackageManager.PERMISSION_GRANTED }) {
            PermissionPopup(this, PermissionPopupCallback(this)).show()
        }
    }

    /**
     * 标签图标：按标题和选中状态取图
     */
    fun tabIconRes(title: String?, selected: Boolean): Int = when (title) {
        "天气" -> if (selected) R.mipmap.ic_tab_weather_selected else R.mipmap.ic_tab_weather
        "15日" -> if (selected) R.mipmap.ic_tab_days_selected else R.mipmap.ic_tab_days
        "资讯" -> if (selected) R.mipmap.ic_tab_news_selected else R.mipmap.ic_tab_news
        "视频" -> if (selected) R.mipmap.ic_tab_video_selected else R.mipmap.ic_tab_video
        else -> if (selected) R.mipmap.ic_tab_magnifier_selected else R.mipmap.ic_tab_magnifier
    }
}
