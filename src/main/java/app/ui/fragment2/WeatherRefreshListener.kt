/*
 * Requests weather for the fragment's locationId and hands the response to a WeatherCacheCallback
 * bound to that id and the fragment's presenter.
 */
package app.ui.fragment2

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.valnevex.weather.http.base.HttpManager
import weather.presenter.WeatherCacheCallback

/**
 * 下拉刷新：重新请求本页城市的天气
 */
class WeatherRefreshListener(private val fragment: WeatherFragment) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        // Only a missing arguments bundle stops the request; a bundle without the key yields id 0.
        val locationId = fragment.arguments?.getLong("locationId") ?: return
        HttpManager.getWeatheInfo(locationId.toString(), WeatherCacheCallback(locationId, fragment.getPresenter()))
    }
}
