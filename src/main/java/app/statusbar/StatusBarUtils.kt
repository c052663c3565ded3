/*
 * Colours the status bar in one of two ways, depending on API level. On M and above, it sets the
 * window's statusBarColor and chooses icon contrast through system UI flags. Below M, it inserts a
 * coloured View, as tall as the system status bar, into the content frame.
 */
package app.statusbar

import android.app.Activity
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager

/**
 * 该工具类用来操作状态栏的颜色
 * 状态栏分为亮色和暗色两种
 */
object StatusBarUtils {

    /**
     * 该方法旨在改变 statusColor
     * 但是当 statusColor 变成白色的时候，会导致与状态栏中的一些线条颜色冲突，导致看不清
     * 所以用 isDarkTheme 来决定改变状态栏中线条的颜色来配合 statusColor 颜色的改变
     */
    fun setStatusBarColor(activity: Activity, statusColor: Int, isDarkTheme : Boolean) {
        val window: Window
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window = activity.window
            val decorView = window.decorView
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = statusColor
            // LIGHT_STATUS_BAR draws dark icons, which suits a light bar colour. Both branches set
            // LAYOUT_FULLSCREEN, so content is laid out behind the bar.
            if (isDarkTheme && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { // 设置为暗主题
                decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            } else { // 设置为亮主题
                decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            }
        } else {
            val statusBarView = View(activity)
            statusBarView.setBackgroundColor(statusColor)
            val resourceId =
                activity.resources.getIdentifier("status_bar_height", "dimen", "android")
            val height: Int
            // getIdentifier returns 0 when the platform dimen is not found, which leaves the
            // inserted view with height 0.
            height = if (resourceId > 0) {
                activity.resources.getDimensionPixelSize(resourceId)
            } else {
                0
            }
            val lp = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)
            val decorViewGroup = activity.findViewById<ViewGroup>(android.R.id.content)
            // fitsSystemWindows makes the existing root layout respect the status bar area. When
            // the content frame has no child yet, as before setContentView, nothing is added at
            // all.
            if (decorViewGroup.childCount > 0) { // rootLayout 是根布局的最外层，使得该View不被覆盖
                val rootLayout = decorViewGroup.getChildAt(0)
                rootLayout.fitsSystemWindows = true
                decorViewGroup.addView(statusBarView, 0, lp)
            }
        }
    }
}
