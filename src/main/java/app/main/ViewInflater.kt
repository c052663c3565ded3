package app.main

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/**
 * 按布局 id 创建列表项的 View（不挂到 parent 上）
 */
object ViewInflater {
    /**
     * attachToRoot false: the parent only supplies layout params; the caller adds the view.
     */
    fun inflate(parent: ViewGroup, layoutResId: Int): View =
        LayoutInflater.from(parent.context).inflate(layoutResId, parent, false)
}
