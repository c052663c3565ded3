/*
 * Abstract per-activity helper: BaseActivity creates one and forwards its lifecycle and activity
 * results to it. Its own logic colours the status bar on create when the subclass opts in. On API
 * 23 and above it uses window flags; below that it inserts a coloured view. The companion holds
 * the delegate classes that BaseActivity instantiates reflectively through a constructor taking
 * Activity.
 */
package app.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.android.core.ui.activity.ActivityDelegateImpl

abstract class ActivityDelegate(private val activity: Activity) {

    abstract fun isCustomStatusBar(): Boolean
    open fun onCreate() {
        if (isCustomStatusBar()) {
            setStatusBarColor()
        }
    }

    abstract fun getStatusBarColor(): Int
    abstract fun isDarkText(): Boolean

    abstract fun onStart()


    abstract fun onResume()

    abstract fun onPause()

    abstract fun onStop()

    abstract fun onDestroy()


    abstract fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)

    abstract fun showAd()

    /**
     * The defaults are read from the subclass on each call, so a caller may override either
     * argument alone.
     */
    fun setStatusBarColor(
        color: Int = getStatusBarColor(),
        isDarkText: Boolean = isDarkText()
    ) {
        val window = activity.window

        // Android 6.0 (API 23) 及以上版本使用新方法
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val decorView = window.decorView
            // 允许绘制系统栏背景，以便设置状态栏颜色
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = color

            // 设置状态栏文字颜色为深色（API 23+）
            if (isDarkText && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // The light-status-bar flag gives dark status icons, and layout-fullscreen lets
                // content draw under the bar.
                decorView.systemUiVisibility =
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            } else {
                decorView.systemUiVisibility =
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            }
        } else {
            // Android 6.0 以下版本在内容顶部插入一个着色的 View 作为状态栏背景
            val statusBar = View(activity)
            statusBar.setBackgroundColor(color)

            // 获取状态栏高度
            val resourceId = activity.resources
                .getIdentifier("status_bar_height", "dimen", "android")
            // getIdentifier returns 0 when the dimension is not found, which gives a zero-height
            // bar.
            val statusBarHeight =
                if (resourceId > 0) activity.resources.getDimensionPixelSize(resourceId) else 0

            // 动态设置状态栏高度
            val params = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight
            )
            val content = activity.findViewById<ViewGroup>(android.R.id.content)

            // 确保在第一个孩子位置设置颜色和调整内容
            if (content.childCount > 0) {
                val rootView = content.getChildAt(0)

                // 让内容为状态栏预留空间
                rootView.fitsSystemWindows = true

                content.addView(statusBar, 0, params)
            }
        }
    }

    /**
     * For the next delegate created, oneTimeDelegateClass takes priority over baseDelegateClass
     * and is then reset to null. baseDelegateClass stays for every later activity.
     */
    companion object {

        /**
         * 基本委托类
         */
        var baseDelegateClass: Class<out ActivityDelegateImpl>? = null

        /**
         * 一次性委托类
         */
        var oneTimeDelegateClass: Class<out ActivityDelegateImpl>? = null


    }
}
