/*
 * When the permission popup is confirmed, asks the system for the activity's required permissions.
 * Cancelling does nothing.
 */
package app.ui.click

import androidx.annotation.RequiresApi
import com.valnevex.weather.home.activity.MainActivity
import com.valnevex.weather.view.PermissionPopup

/**
 * 权限弹窗回调
 */
class PermissionPopupCallback(private val activity: MainActivity) : PermissionPopup.Callback {
    override fun onCancel() {
    }

    @RequiresApi(android.os.Build.VERSION_CODES.M)
    override fun onConfirm() {
        // Activity.requestPermissions needs API 23, hence the annotation. The result returns to
        // the activity's permission callback with request code 100001.
        activity.requestPermissions(activity.requiredPermissions.toArray(arrayOf("")), 100001)
    }
}
