/*
 * Robolectric tests of FeedbackActivity check how the trimmed length of the message drives the
 * counter, the colours and the toast on submit. They also check how up to three pictures are
 * added, shifted on delete and shown large in a dialog. Pictures return through the
 * activity-result path as content URIs served by the shadow content resolver.
 */
package com.valnevex.weather.setting

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.image.dialog.ShowBigImageDialog
import com.lotus.words.horn.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import java.util.Base64

@RunWith(RobolectricTestRunner::class)
class FeedbackActivityTest {

    @Test
    fun submitAnswersByTrimmedLength() {
        val activity = Robolectric.buildActivity(FeedbackActivity::class.java).setup().get()
        val edit = activity.findViewById<EditText>(R.id.edit_feedback_content)
        val submit = activity.findViewById<TextView>(R.id.btn_submit)
        val counter = activity.findViewById<TextView>(R.id.tv_edit_length)
        val grey = ContextCompat.getColor(activity, R.color.color_999999)
        val white = ContextCompat.getColor(activity, R.color.white)
        val over = ContextCompat.getColor(activity, R.color.space_photo_color)
        // 字数, 提示, 计数, 按钮字色, 计数字色
        val cases = listOf(
            listOf(0, R.string.empty_feedback_hint, "0/200", grey, grey),
            listOf(9, R.string.input_content_too_short, "9/200", grey, grey),
            listOf(10, R.string.feedback_success_hint, "10/200", white, grey),
            listOf(200, R.string.feedback_success_hint, "200/200", white, grey),
            listOf(201, R.string.input_content_too_long, "201/200", grey, over)
        )
        // The type and contact are filled first so the message length is the only input that
        // varies.
        activity.findViewById<View>(R.id.radio_opinion).performClick()
        activity.findViewById<EditText>(R.id.edit_contact).setText("13800000000")
        // The cases sit on each side of the limits: under 10 is too short, 10 to 200 submits, and
        // 201 is too long and switches the counter to the over colour.
        for (case in cases) {
            // Two spaces pad each side, yet 9 characters read "9/200" rather than 13, so the
            // length is counted after trimming.
            edit.setText("  " + "意".repeat(case[0] as Int) + "  ")
            assertEquals(case[2], counter.text.toString())
            // The submit text is white only while the length is within 10..200.
            assertEquals(case[3], submit.currentTextColor)
            assertEquals(case[4], counter.currentTextColor)
            submit.performClick()
            val toast = ShadowToast.getLatestToast().view!!.findViewById<TextView>(R.id.toast_text)
            assertEquals(activity.getString(case[1] as Int), toast.text.toString())
        }
    }

    @Test
    fun picturesUpToThreeDeleteShiftsAndShowBig() {
        val activity = Robolectric.buildActivity(FeedbackActivity::class.java).setup().get()
        val add = activity.findViewById<View>(R.id.btn_select_pic)
        // Three distinct content URIs, and the shadow resolver returns the same PNG bytes for
        // each.
        val pics = (1..3).map { Uri.parse("content://feedback.test/pic$it") }
        // 选中的图片：1x1 的 PNG
        val png = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==")
        pics.forEach { shadowOf(activity.contentResolver).registerInputStreamSupplier(it) { png.inputStream() } }
        for (pic in pics) {
            add.performClick()
            // Each click requests a picture with ACTION_GET_CONTENT, and the result is fed
            // straight back as if the user chose pic.
            val request = shadowOf(activity).nextStartedActivityForResult
            assertEquals(Intent.ACTION_GET_CONTENT, request.intent.action)
            shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(pic))
            // 选图按钮一秒后才能再点
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        }
        // With three pictures the add button hides and the third slot shows.
        assertEquals(View.GONE, add.visibility)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.layout_img_3).visibility)

        // 删掉第一张：后面两张上移，第三格隐藏，选图按钮回来
        activity.findViewById<View>(R.id.btn_delete_pic_1).performClick()
        assertEquals(View.GONE, activity.findViewById<View>(R.id.layout_img_3).visibility)
        assertEquals(View.VISIBLE, add.visibility)

        // After the delete, slot 1 holds the former second picture, so the big view must show
        // pics[1].
        activity.findViewById<View>(R.id.img_content_1).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = activity.supportFragmentManager.findFragmentByTag("show_big_image") as ShowBigImageDialog
        assertEquals(pics[1], dialog.imageUri)
        // Tapping the large image dismisses the dialog, and the looper is drained so the fragment
        // removal completes.
        dialog.getCachedView(R.id.img_dialog_simple_show)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(activity.supportFragmentManager.findFragmentByTag("show_big_image"))
    }
}
