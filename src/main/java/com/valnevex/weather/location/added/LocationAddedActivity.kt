/*
 * Shows the user's saved weather locations in a vertical list and lets them add, delete or leave.
 * LocationPickPresenter loads the saved locations on every resume and calls back into
 * showLocations, showEmpty or removeLocation. The saved ids live in LocationCache, which both the
 * add-city limit and removeLocation read. Each removal rewrites the cache, reloads the list and
 * posts a "city_change" message on EventBus. The Edit/Done label doubles as the delete-mode flag:
 * its current text decides which way the next tap toggles the adapter.
 */
package com.valnevex.weather.location.added

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.activity.Presenter
import app.ui.activity.PresenterActivity
import app.weather.common.cache.LocationCache
import location.picker.adapter.PickedLocationAdapter
import location.picker.adapter.PickedLocationCallback
import app.location.select.LocationPickPresenter
import app.location.select.LocationPickView
import app.message.TaggedMessage
import com.lotus.words.horn.R
import com.valnevex.weather.location.LocationPickActivity
import com.valnevex.weather.location.model.LocationPicked
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import org.greenrobot.eventbus.EventBus
import toast.ToastHelper

class LocationAddedActivity : PresenterActivity<LocationPickPresenter>(),
    LocationPickView, View.OnClickListener, PickedLocationCallback {
    override fun getLayoutId(): Int {
        return R.layout.activity_location_added_layout
    }

    /**
     * Built once with this activity as its view, and handed to the base class through
     * getPresenter.
     */
    private val presenter = LocationPickPresenter(this)
    private lateinit var ivBack: ImageView
    private lateinit var llAddCity: LinearLayout
    private lateinit var rcvLocations: RecyclerView
    private lateinit var tvEdit: TextView
    /**
     * Stays null until the first showLocations call, so every use goes through a safe call.
     */
    private var adapter: PickedLocationAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getDelegate().setStatusBarColor(Color.parseColor("#FFFFFF"), true)
        ivBack = findViewById(R.id.iv_added_back)
        llAddCity = findViewById(R.id.ll_add_city)
        rcvLocations = findViewById(R.id.rcv_added)
        tvEdit = findViewById(R.id.tv_edit)

        ivBack.setOnClickListener(this)
        llAddCity.setOnClickListener(this)
        tvEdit.setOnClickListener(this)
    }

    override fun getPresenter(): LocationPickPresenter = presenter

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only at creation, so a city added in LocationPickActivity is
        // listed when the user comes back.
        presenter.loadSavedLocations()
    }

    /**
     * The first call wires the layout manager and an adapter around the given list. Later calls
     * reuse that adapter and swap its data in place, so the RecyclerView keeps its adapter.
     */
    override fun showLocations(locationList: MutableList<LocationPicked>) {
        adapter?.run {
            data.clear()
            data.addAll(locationList)
            notifyDataSetChanged()
        } ?: run {
            rcvLocations.layoutManager = LinearLayoutManager(
                this, LinearLayoutManager.VERTICAL, false
            )
            adapter = PickedLocationAdapter(
                locationList,
                false, this
            )
            rcvLocations.adapter = adapter
        }
    }

    /**
     * Before the first showLocations there is no adapter, so this does nothing and the list stays
     * blank.
     */
    override fun showEmpty() {
        adapter?.data?.clear()
        adapter?.notifyDataSetChanged()
    }

    /**
     * The id list is read, changed and assigned back, so the change passes through the locationIds
     * setter. Removing an id that is not present leaves the list as it was.
     */
    override fun removeLocation(locationId: Long) {
        LocationCache.run {
            val ids = locationIds
            if (ids.contains(locationId)) {
                ids.remove(locationId)
            }
            locationIds = ids
        }
        presenter.loadSavedLocations()
        // Other screens that subscribe to EventBus learn that the city set changed; the same
        // string is used as both the tag and the message.
        EventBus.getDefault().post(TaggedMessage("city_change", "city_change"))
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ll_add_city -> {
                // Adding stops when five ids are saved: the user gets an info toast, and
                // LocationPickActivity is not opened.
                if (LocationCache.locationIds.size == 5) {
                    ToastHelper.makeToast(
                        this,
                        resources.getString(R.string.location_tip_more_5),
                        AppCompatResources.getDrawable(this, R.drawable.ic_info_outline_white_24dp),
                        ContextCompat.getColor(this, R.color.infoColor),
                        ContextCompat.getColor(this, R.color.defaultTextColor),
                        Toast.LENGTH_SHORT, true, true
                    ).show()
                    return
                }
                val intent = Intent(this, LocationPickActivity::class.java)
                startActivity(intent)
            }
            R.id.tv_edit -> {
                // Delete mode is stored only in the label text. The text is compared with the
                // localized "edit" string, so the label must always be set from these same
                // resources.
                if (tvEdit.text.toString() == resources.getString(R.string.edit)) {
                    tvEdit.text = resources.getString(R.string.done)
                    // notifyDataSetChanged rebinds every row, so each one picks up the new
                    // deletable flag.
                    adapter?.run {
                        deletable = true
                        notifyDataSetChanged()
                    }
                } else {
                    tvEdit.text = resources.getString(R.string.edit)
                    adapter?.run {
                        deletable = false
                        notifyDataSetChanged()
                    }
                }
            }
            R.id.iv_added_back -> {
                finish()
            }
        }
    }
}
