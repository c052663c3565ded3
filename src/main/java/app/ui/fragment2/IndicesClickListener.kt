/*
 * Starts IndicesDetActivity from the fragment with no extras, so every tapped item opens the same
 * screen.
 */
package app.ui.fragment2

import android.content.Intent
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.valnevex.weather.home.activity.IndicesDetActivity

/**
 * 点击生活指数：打开指数详情页
 */
class IndicesClickListener(private val fragment: WeatherFragment) : OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // fragment.activity, the host activity, serves as the intent's context.
        fragment.startActivity(Intent(fragment.activity, IndicesDetActivity::class.java))
    }
}
