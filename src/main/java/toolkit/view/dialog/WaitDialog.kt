/*
 * Dialog whose whole content is one TextView showing the given message.
 */
package toolkit.view.dialog

import android.app.Dialog
import android.content.Context
import android.widget.TextView

/**
 * 只显示一行提示文字的对话框
 */
class WaitDialog(context: Context, message: CharSequence) : Dialog(context) {
    init {
        // Converts 20 dp to pixels, rounded to the nearest pixel: a density of 2.75 gives 55 +
        // 0.5, which becomes 55.
        val padding = (context.resources.displayMetrics.density * 20f + 0.5f).toInt()
        setContentView(TextView(context).apply {
            text = message
            setPadding(padding, padding, padding, padding)
        })
    }

    companion object {
        @JvmStatic
        fun show(context: Context, message: CharSequence): WaitDialog = WaitDialog(context, message)
    }
}
