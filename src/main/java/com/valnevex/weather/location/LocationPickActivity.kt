/*
 * Drives a location picker screen built on a LocationPresenter. onCreate binds the views, asks
 * HttpManager for nine top cities through a TopCityCallback that shares the presenter, and has the
 * presenter load provinces. The presenter then calls back showTopCities, showLocations or
 * showSearchResults to fill the three lists. The type given to showLocations is stored on the main
 * adapter, and onClick later reads it to decide what the return button reloads.
 */
package com.valnevex.weather.location

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.ui.activity.Presenter
import app.ui.activity.PresenterActivity
import app.ui.location.LocationItemClickListener
import app.ui.location.LocationPresenter
import app.ui.location.LocationSaveClickListener
import app.ui.location.LocationView
import app.ui.location.SearchLocationClickListener
import app.ui.location.SearchTextWatcher
import app.ui.location.TopCityCallback
import location.picker.adapter.KeyLocationAdapter
import location.picker.adapter.LocationAdapter

import com.lotus.words.horn.R
import com.valnevex.weather.http.base.HttpManager
import com.valnevex.weather.location.model.UILocation

class LocationPickActivity : PresenterActivity<LocationPresenter>(), LocationView, View.OnClickListener {

    /**
     * These views are assigned in onCreate, so reading them before it runs throws
     * UninitializedPropertyAccessException.
     */
    lateinit var ivBack: ImageView
    lateinit var rcvHot: RecyclerView
    lateinit var rcvAll: RecyclerView
    lateinit var tvReturn: TextView
    lateinit var edtSearch: EditText
    lateinit var rcvSearchByKey: RecyclerView

    /**
     * Built once with this activity, and getPresenter hands back this same instance.
     */
    @JvmField
    val presenter: LocationPresenter = LocationPresenter(this)

    /**
     * The adapters stay null until the matching show callback first runs.
     */
    var hotAdapter: LocationAdapter? = null
    var allAdapter: LocationAdapter? = null
    var searchAdapter: KeyLocationAdapter? = null

    companion object {
        const val defaultType = 0
    }

    override fun getPresenter(): LocationPresenter {
        return presenter
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_location_pick_layout
    }

    override fun showLocations(locationList: List<UILocation>, type: Int) {
        // Type 1 hides the return button and types 2 and 3 show it. Any other type leaves its
        // visibility as it was.
        when(type) {
            1 -> {
                tvReturn.visibility = View.GONE
            }
            2, 3 -> {
                tvReturn.visibility = View.VISIBLE
            }
        }

        // Each call replaces both the layout manager and the adapter, so the previous list and its
        // listener are dropped.
        rcvAll.layoutManager = GridLayoutManager(this, 3)

        allAdapter = LocationAdapter(locationList.toMutableList(), type)
        allAdapter!!.setOnItemClickListener(LocationItemClickListener(this@LocationPickActivity, type))
        rcvAll.adapter = allAdapter
    }

    override fun showSearchResults(locationList: List<UILocation>) {
        // On the first result set an adapter is created. Later sets reuse it, swapping its data in
        // place and refreshing keySize to the current search text length.
        if (searchAdapter == null) {
            rcvSearchByKey.layoutManager = LinearLayoutManager(this, GridLayoutManager.VERTICAL, false)
            searchAdapter = KeyLocationAdapter(locationList.toMutableList(), edtSearch.text.toString().length)
            searchAdapter!!.setOnItemClickListener(SearchLocationClickListener(this@LocationPickActivity))
            rcvSearchByKey.adapter = searchAdapter
        } else {
            searchAdapter?.data?.clear()
            searchAdapter?.data?.addAll(locationList)
            searchAdapter?.keySize = edtSearch.text.toString().length
            searchAdapter?.notifyDataSetChanged()
        }
    }

    override fun showTopCities(locationList: List<UILocation>) {
        // An empty list returns early, so the hot list keeps whatever adapter it had, or none.
        if (locationList.size == 0) return

        rcvHot.layoutManager = GridLayoutManager(this, 3)
        // The type is fixed at 3, and clicks here go to LocationSaveClickListener rather than the
        // item listener the main list uses.
        hotAdapter = LocationAdapter(locationList.toMutableList(), 3)
        hotAdapter!!.setOnItemClickListener(LocationSaveClickListener(this@LocationPickActivity))

        rcvHot.adapter = hotAdapter
    }

    override fun onClick(v: View?) {
        when(v?.id) {
            R.id.iv_back -> {
                finish()
            }
            R.id.tv_return -> {
                // Type 2 goes back to provinces. Type 3 checks the first shown item's adm2: if it
                // contains any of the four listed names it also returns to provinces, otherwise it
                // loads that item's sub-locations. Type 1 or a missing adapter does nothing.
                when(allAdapter?.type) {
                    2 -> {
                        presenter.loadProvinces()
                    }
                    3 -> {
                        val location = allAdapter?.data?.get(0)
                        if (location?.location?.adm2?.contains("北京") == true
                            || location?.location?.adm2?.contains("天津") == true
                            || location?.location?.adm2?.contains("上海") == true
                            || location?.location?.adm2?.contains("重庆") == true
                        ) {
                            presenter.loadProvinces()
                        } else presenter.loadSubLocations(location!!)
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        getDelegate().setStatusBarColor(Color.parseColor("#FFFFFF"), true)
        ivBack = findViewById(R.id.iv_back)
        rcvHot = findViewById(R.id.rcv_hot)
        rcvAll = findViewById(R.id.rcv_all)
        tvReturn = findViewById(R.id.tv_return)
        edtSearch = findViewById(R.id.edt_search)
        rcvSearchByKey = findViewById(R.id.rcv_search_by_key)

        // The empty list is handed to the callback together with the presenter, and 9 is the count
        // passed to getTopCity.
        val list = ArrayList<UILocation>()
        HttpManager.getTopCity(9, TopCityCallback(presenter, list))
        presenter.loadProvinces()

        ivBack.setOnClickListener(this)
        tvReturn.setOnClickListener(this)
        // Each edit of the search box is routed through SearchTextWatcher with this activity.
        edtSearch.addTextChangedListener(SearchTextWatcher(this))
    }
}
