/*
 * On tab selection, passes the tab's text to the activity's detail view, then fills the tv_life
 * text view with the lifeTips entry at the tab's position.
 */
package app.ui.click

import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import com.lotus.words.horn.R
import com.valnevex.weather.home.activity.IndicesDetActivity

class IndicesTabListener(private val activity: IndicesDetActivity) : TabLayout.OnTabSelectedListener {
    override fun onTabUnselected(tab: TabLayout.Tab?) {
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {
    }

    override fun onTabSelected(tab: TabLayout.Tab?) {
        // 当tab被选中时的处理
        val tabName = tab?.text.toString()
        // A null tab still reaches this call, because Kotlin's toString on null gives "null".
        activity.showIndexDetail(tabName)
        val tabPosition = tab?.position
        // Returns before the text view is touched when there is no position to index lifeTips
        // with.
        if (tabPosition == null) return
        val lifeTv = activity.findViewById<TextView>(R.id.tv_life)

        lifeTv.setText(activity.lifeTips.get(tabPosition))
    }
}
