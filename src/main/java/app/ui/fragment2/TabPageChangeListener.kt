package app.ui.fragment2

import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout

/**
 * Pager-to-tab half of the sync; TabSelectedListener covers the tab-to-pager direction.
 */
class TabPageChangeListener(val tabLayout: TabLayout) : ViewPager2.OnPageChangeCallback() {
    // selects the tab of the page that was selected
    override fun onPageSelected(position: Int) {
        var tab = tabLayout.getTabAt(position)
        tab?.select()
    }
}
