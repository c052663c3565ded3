/*
 * Collects written feedback, a feedback type, a contact string and up to three attached images.
 * Submit trims the text and checks its length: it must be nonempty and between 10 and 200
 * characters. If it passes, the form is packed into a FeedbackBean and a success toast is shown.
 * Images come back from a system content picker in onActivityResult and are kept in selectedPics.
 * updateImageLayout shows one thumbnail slot per picked image and hides the picker button once
 * there are three. Each thumbnail and delete button carries its slot index as a view tag, which
 * maps it to a position in selectedPics.
 */
package com.valnevex.weather.setting

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.activity.BaseActivity
import app.feedback.FeedbackLengthWatcher
import app.image.dialog.ShowBigImageDialog
import com.lotus.words.horn.R
import com.valnevex.weather.app.WeatherApp
import com.valnevex.weather.http.entity.normal.FeedbackBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import toast.ToastHelper

//意见反馈
class FeedbackActivity : BaseActivity(), View.OnClickListener {
    override fun getLayoutId() = R.layout.activity_feedback
    /**
     * Debounce flag: it blocks a second picker launch for one second after a tap.
     */
    var canSelectPic = true
    /**
     * This list's order matches the thumbnail slots: index 0 is slot 1, and so on.
     */
    private val selectedPics = ArrayList<Uri>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<LinearLayout>(R.id.layout_back).setOnClickListener(this)
        findViewById<TextView>(R.id.btn_submit).setOnClickListener(this)
        findViewById<ImageView>(R.id.btn_select_pic).setOnClickListener(this)
        //选择的图片
        findViewById<ImageView>(R.id.img_content_1).setOnClickListener(this)
        findViewById<ImageView>(R.id.btn_delete_pic_1).setOnClickListener(this)
        // The tags 0, 1 and 2 are the indexes into selectedPics used by the view and delete
        // branches of onClick.
        findViewById<ImageView>(R.id.img_content_1).tag = 0
        findViewById<ImageView>(R.id.btn_delete_pic_1).tag = 0

        findViewById<ImageView>(R.id.img_content_2).setOnClickListener(this)
        findViewById<ImageView>(R.id.btn_delete_pic_2).setOnClickListener(this)
        findViewById<ImageView>(R.id.img_content_2).tag = 1
        findViewById<ImageView>(R.id.btn_delete_pic_2).tag = 1

        findViewById<ImageView>(R.id.img_content_3).setOnClickListener(this)
        findViewById<ImageView>(R.id.btn_delete_pic_3).setOnClickListener(this)
        findViewById<ImageView>(R.id.img_content_3).tag = 2
        findViewById<ImageView>(R.id.btn_delete_pic_3).tag = 2

        // Functional is preselected, so the submit branch always has a checked type.
        findViewById<RadioGroup>(R.id.group_opinion_type).check(R.id.radio_functional)
        // FeedbackLengthWatcher is attached to the content field and gets this activity.
        findViewById<EditText>(R.id.edit_feedback_content).addTextChangedListener(FeedbackLengthWatcher(this))
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        selectedPics.clear()
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.btn_submit -> {//意见提交
                // Length is counted after trimming. For example, "  too short  " trims to 9
                // characters and gets the too-short toast, while a blank field gets the empty
                // hint.
                val sContent = findViewById<EditText>(R.id.edit_feedback_content).text.toString().trim()
                val nContentSize = sContent.length
                when {
                    sContent.isEmpty() -> {
                        ToastHelper.makeDefaultToast(WeatherApp.getAppContext(), this@FeedbackActivity.getString(R.string.empty_feedback_hint)).show()
                    }
                    // The checks run in order: empty first, then over 200, then under 10. Only
                    // text of 10 to 200 characters reaches the else branch.
                    nContentSize > 200 -> {
                        ToastHelper.makeDefaultToast(WeatherApp.getAppContext(), this@FeedbackActivity.getString(R.string.input_content_too_long)).show()
                    }
                    nContentSize < 10 -> {
                        ToastHelper.makeDefaultToast(WeatherApp.getAppContext(), this@FeedbackActivity.getString(R.string.input_content_too_short)).show()
                    }
                    else -> {
                        val contact = findViewById<EditText>(R.id.edit_contact).text.toString()
                        // Maps the radio choice to a type code: functional is 1, opinion is 2 and
                        // other is 3. It stays 1 if none of these is checked.
                        var feedbackType = 1
                        when (findViewById<RadioGroup>(R.id.group_opinion_type).checkedRadioButtonId) {
                            R.id.radio_functional -> {
                                feedbackType = 1
                            }
                            R.id.radio_opinion -> {
                                feedbackType = 2
                            }
                            R.id.radio_other -> {
                                feedbackType = 3
                            }
                        }
                        val feedBackBean = FeedbackBean(sContent, feedbackType, contact)
                        ToastHelper.makeDefaultToast(WeatherApp.getAppContext(), this@FeedbackActivity.getString(R.string.feedback_success_hint)).show()
                    }
                }
            }
            R.id.layout_back -> {
                finish()
            }
            R.id.btn_select_pic -> {
                if (canSelectPic) {
                    canSelectPic = false
                    // Re-enables the picker after one second on the main thread. This stops a
                    // double tap from opening two pickers and adding two results.
                    GlobalScope.launch(Dispatchers.Main) {
                        delay(1000)
                        canSelectPic = true
                    }
                    val intent = Intent(Intent.ACTION_GET_CONTENT)
                    intent.type = "image/*"
                    // Request code 100 is the value onActivityResult checks before it takes the
                    // returned image.
                    startActivityForResult(intent, 100)
                }
            }
            R.id.img_content_1, R.id.img_content_2, R.id.img_content_3 -> {
                // Reads the slot index from the tag. A slot is only visible when selectedPics has
                // an entry at that index.
                val index = view!!.tag.toString().toInt()
                val bigImageDialog = ShowBigImageDialog()
                bigImageDialog.imageUri = selectedPics[index]
                bigImageDialog.show(supportFragmentManager, "show_big_image")
            }
            R.id.btn_delete_pic_1, R.id.btn_delete_pic_2, R.id.btn_delete_pic_3 -> {
                val idx = view!!.tag.toString().toInt()
                // Removing an entry shifts later images down one place. updateImageLayout then
                // redraws the slots from the list, so the tags still line up with the positions.
                selectedPics.removeAt(idx)
                updateImageLayout()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            if (requestCode == 100) {
                // Only a successful pick that returns a content Uri is added; a cancelled pick or
                // a null Uri changes nothing.
                data?.data?.let {
                    selectedPics.add(it)
                    updateImageLayout()
                }
            }
        }
    }

    /**
     * Shows exactly as many slots as there are images and fills them in list order. At three
     * images the picker button is hidden, which stops a fourth from being added. Any other size
     * matches no branch and changes nothing.
     */
    private fun updateImageLayout() {
        when (selectedPics.size) {
            0 -> {
                findViewById<ConstraintLayout>(R.id.layout_img_1).visibility = View.GONE
                findViewById<ConstraintLayout>(R.id.layout_img_2).visibility = View.GONE
                findViewById<ConstraintLayout>(R.id.layout_img_3).visibility = View.GONE
                findViewById<ImageView>(R.id.btn_select_pic).visibility = View.VISIBLE
            }
            1 -> {
                findViewById<ConstraintLayout>(R.id.layout_img_1).visibility = View.VISIBLE
                findViewById<ConstraintLayout>(R.id.layout_img_2).visibility = View.GONE
                findViewById<ConstraintLayout>(R.id.layout_img_3).visibility = View.GONE
                findViewById<ImageView>(R.id.btn_select_pic).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.img_content_1).setImageURI(selectedPics[0])
            }
            2 -> {
                findViewById<ConstraintLayout>(R.id.layout_img_1).visibility = View.VISIBLE
                findViewById<ConstraintLayout>(R.id.layout_img_2).visibility = View.VISIBLE
                findViewById<ConstraintLayout>(R.id.layout_img_3).visibility = View.GONE
                findViewById<ImageView>(R.id.btn_select_pic).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.img_content_1).setImageURI(selectedPics[0])
                findViewById<ImageView>(R.id.img_content_2).setImageURI(selectedPics[1])
            }
            3 -> {
                findViewById<ConstraintLayout>(R.id.layout_img_1).visibility = View.VISIBLE
                findViewById<ConstraintLayout>(R.id.layout_img_2).visibility = View.VISIBLE
                findViewById<ConstraintLayout>(R.id.layout_img_3).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.btn_select_pic).visibility = View.GONE
                findViewById<ImageView>(R.id.img_content_1).setImageURI(selectedPics[0])
                findViewById<ImageView>(R.id.img_content_2).setImageURI(selectedPics[1])
                findViewById<ImageView>(R.id.img_content_3).setImageURI(selectedPics[2])
            }
        }
    }
}
