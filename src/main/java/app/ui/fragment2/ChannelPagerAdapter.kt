/*
 * Feeds ViewPager2 a ready-made list of page fragments, hosted in the NewsFragment's child
 * fragment manager and tied to its lifecycle, with one page per list entry.
 */
package app.ui.fragment2

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import java.util.ArrayList

class ChannelPagerAdapter(
    fragment: NewsFragment,
    val fragments: ArrayList<Fragment>
) : FragmentStateAdapter(
    fragment.childFragmentManager,
    fragment.lifecycle
) {

    override fun createFragment(position: Int): Fragment {
        return fragments.get(position)
    }

    override fun getItemCount(): Int {
        return fragments.size
    }
}
