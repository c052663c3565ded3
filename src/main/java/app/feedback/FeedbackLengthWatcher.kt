/*
 * Restyles the feedback screen each time the text changes, using the trimmed text length. It
 * updates the "n/200" counter and recolours the submit button and counter in three bands: over 200
 * characters, under 10, and 10 to 200 inclusive. Views are looked up through findViewById on every
 * edit, so the watcher keeps no state of its own.
 */
package app.feedback

import android.os.Build
import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.lotus.words.horn.R
import com.valnevex.weather.setting.FeedbackActivity

/**
 * 该 TextWatcher 可以根据输入内容来动态改变按钮的颜色
 */
class FeedbackLengthWatcher(private val activity: FeedbackActivity) : TextWatcher {

    /**
     * Only this callback does work; the other two are empty. Examples: 5 characters gives "5/200"
     * with a grey button; 150 gives a bg_289ffe_r5 button with white text; 201 gives a grey button
     * and a space_photo_color counter.
     */
    override fun afterTextChanged(s: Editable?) {
        // Trimming means leading and trailing spaces count toward neither the counter nor the
        // bands, so "   abc   " counts as 3.
        val content = s.toString().trim()
        // The counter is not capped, so 230 characters shows "230/200".
        activity.findViewById<TextView>(R.id.tv_edit_length).text = "${content.length}/200"
        // Past the limit, the button is greyed like the short case, but the counter takes the
        // space_photo_color colour to flag the overflow.
        if (content.length > 200) {
            activity.findViewById<TextView>(R.id.btn_submit).setBackgroundResource(R.drawable.bg_f0f0f0_r5)
            // On M and above the colour is read through ContextCompat; older releases read it
            // through Resources.getColor. Both branches read the same colour resource, and every
            // branch below repeats this split.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                activity.findViewById<TextView>(R.id.btn_submit).setTextColor(
                    ContextCompat.getColor(
                        activity,
                        R.color.color_999999
                    )
                )
            } else {
                activity.findViewById<TextView>(R.id.btn_submit)
                    .setTextColor(activity.resources.getColor(R.color.color_999999))
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                activity.findViewById<TextView>(R.id.tv_edit_length).setTextColor(
                    ContextCompat.getColor(
                        activity,
                        R.color.space_photo_color
                    )
                )

            } else {
                activity.findViewById<TextView>(R.id.tv_edit_length)
                    .setTextColor(activity.resources.getColor(R.color.space_photo_color))
            }
        } else if (content.length < 10) {
            // With fewer than 10 characters, the button and the counter are both grey.
            activity.findViewById<TextView>(R.id.btn_submit)
                .setBackgroundResource(R.drawable.bg_f0f0f0_r5)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                activity.findViewById<TextView>(R.id.btn_submit).setTextColor(
                    ContextCompat.getColor(
                        activity,
                        R.color.color_999999
                    )
                )
            } else {
                activity.findViewById<TextView>(R.id.btn_submit)
                    .setTextColor(activity.resources.getColor(R.color.color_999999))
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                activity.findViewById<TextView>(R.id.tv_edit_length).setTextColor(
                    ContextCompat.getColor(
                        activity,
                        R.color.color_999999
                    )
                )
            } else {
                activity.findViewById<TextView>(R.id.tv_edit_length)
                    .setTextColor(activity.resources.getColor(R.color.color_999999))
            }
        } else {
            // From 10 to 200 characters, only the button changes to the blue-named background with
            // white text; the counter stays grey.
            activity.findViewById<TextView>(R.id.btn_submit)
                .setBackgroundResource(R.drawable.bg_289ffe_r5)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                activity.findViewById<TextView>(R.id.btn_submit)
                    .setTextColor(ContextCompat.getColor(activity, R.color.white))
            } else {
                activity.findViewById<TextView>(R.id.btn_submit)
                    .setTextColor(activity.resources.getColor(R.color.white))
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                activity.findViewById<TextView>(R.id.tv_edit_length).setTextColor(
                    ContextCompat.getColor(
                        activity,
                        R.color.color_999999
                    )
                )
            } else {
                activity.findViewById<TextView>(R.id.tv_edit_length)
                    .setTextColor(activity.resources.getColor(R.color.color_999999))
            }
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

}
