/*
 * Dialog with cancel and confirm buttons that reports the user's choice through Callback; the
 * dialog is dismissed before either callback runs.
 */
package com.valnevex.weather.view

import android.app.Dialog
import android.content.Context
import android.view.View
import com.lotus.words.horn.R

/**
 * 权限说明弹窗：取消回调 onCancel()，去授权回调 onConfirm()
 */
class PermissionPopup(context: Context, private val callback: Callback) : Dialog(context), View.OnClickListener {

    interface Callback {
        fun onCancel()
        fun onConfirm()
    }

    init {
        setContentView(R.layout.popup_error)
        findViewById<View>(R.id.tv_popup_cancel).setOnClickListener(this)
        findViewById<View>(R.id.tv_popup_confirm).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        dismiss()
        // Only the confirm button leads to onConfirm; any other view, or null, leads to onCancel.
        if (v?.id == R.id.tv_popup_confirm) callback.onConfirm() else callback.onCancel()
    }
}
