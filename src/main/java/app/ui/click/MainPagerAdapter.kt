/*
 * Serves the fragments in the given list to a ViewPager2 by position, using the activity's
 * fragment manager and lifecycle.
 */
package app.ui.click

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.valnevex.weather.home.activity.MainActivity

class MainPagerAdapter(activity: MainActivity, private val fragmentList: ArrayList<Fragment>) : FragmentStateAdapter(activity.supportFragmentManager, activity.lifecycle) {

    override fun createFragment(position: Int): Fragment {
        // Returns the list entry itself, so each position always yields the same instance.
        return fragmentList[position]
    }

    override fun getItemCount(): Int {
        return fragmentList.size
    }
}
