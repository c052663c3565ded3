package app.ui.baidu

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import app.ui.fragment2.WeatherFragment
import com.valnevex.weather.location.model.Location

/**
 * Pager over locations; fm must not be null or construction throws.
 */
class LocationPagerAdapter(fm: FragmentManager?) : FragmentPagerAdapter(fm!!) {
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
        return POSITION_NONE
    }

    override fun getItem(position: Int): Fragment {
        return WeatherFragment().apply {
            arguments = Bundle().apply { putLong("locationId", locations[position].locationId) }
        }
    }

    /**
     * Pages are tagged by city id, so after a city is removed each page keeps its own city's fragment.
     */
    override fun getItemId(position: Int): Long = locations[position].locationId

    fun setData(list: List<Location>) {
        locations.clear()
        locations.addAll(list)
        notifyDataSetChanged()
    }
}
