/*
 * Finishes whichever activity it was built with, on any click.
 */
package app.ui.click

import android.app.Activity
import android.view.View

/**
 * 返回按钮：关闭指数详情页
 */
class IndicesDetClickListener(private val activity: Activity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.finish()
    }
}
