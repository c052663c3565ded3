/*
 * Calls dismiss on the dialog fragment it was built with, whatever view was clicked.
 */
package app.image.dialog

import android.view.View
import androidx.fragment.app.DialogFragment

/**
 * 点击大图关闭对话框
 */
class DismissListener(val dialog: DialogFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        dialog.dismiss()
    }
}
