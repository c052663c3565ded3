package app.ui.baidu

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import com.valnevex.weather.location.model.Location
import h.n.c.b0

/**
 * Pager over locations; fm must not be null or construction throws.
 */
class LocationPagerAdapter(fm: FragmentManager?) : b0(fm!!) {
    /**
     * 地点列表
     */
    var locations = ArrayList<Location>()

    override fun getCount(): Int {
        return locations.size
    }

    /**
     * Returning POSITION_NONE makes every notifyDataSetChanged rebuild all pages, so list changes
     * take effect.
     */
    override fun getItemPosition(`object`: Any): Int {
        // POSITION_NONE: pages are always recreated
        return -2
    }

    override fun setPrimaryItem(container: ViewGroup, position: Int, `object`: Any) {
        val fragment = `object` as Fragment
        // Runs only when the primary page changes: the old page is capped at STARTED or hidden,
        // and the new one is resumed or shown.
        if (fragment !== f) {
            if (f != null) {
                f.setMenuVisibility(false)
                // behavior 1: only the current fragment is resumed
                if (b == 1) {
                    if (c == null) {
                        // The transaction is created lazily and shared by both state changes.
                        c = h.n.c.a(a_4)
                    }
                    c.o(f, Lifecycle.State.STARTED)
                } else {
                    f.setUserVisibleHint(false)
                }
            }
            fragment.setMenuVisibility(true)
            if (b == 1) {
                if (c == null) {
                    c = h.n.c.a(a_4)
                }
                c.o(fragment, Lifecycle.State.RESUMED)
            } else {
                fragment.setUserVisibleHint(true)
            }
            f = fragment
        }
    }
}
