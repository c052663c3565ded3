/*
 * Fragment base with an ID-keyed view cache, which onDestroyView empties when the view hierarchy
 * goes away.
 */
package app.ui.fragment

import android.view.View
import androidx.fragment.app.Fragment

abstract class BaseFragment : Fragment() {

    /**
     * 存储所有已查找的View
     */
    open val viewCache = mutableMapOf<Int, View>()

    /**
     * 清理View缓存
     */
    open fun clearViewCache() {
        viewCache.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
}
