/*
 * Runs a key search on every edit of the search box and shows the results list, or hides and
 * empties the list when the text is cleared.
 */
package app.ui.location

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.valnevex.weather.location.LocationPickActivity
import com.valnevex.weather.location.model.DBHelp

class SearchTextWatcher(private val activity: LocationPickActivity) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        if (s?.length == 0) {
            activity.rcvSearchByKey.visibility = View.GONE
            // Clearing the adapter data stops stale results from reappearing when the list is
            // shown again.
            activity.searchAdapter?.let {
                it.data.clear()
                it.notifyDataSetChanged()
            }
        } else {
            activity.rcvSearchByKey.visibility = View.VISIBLE
            activity.presenter.mView.showSearchResults(DBHelp.queryByKey(s.toString()))
        }
    }
}
