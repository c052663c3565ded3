/*
 * Settings screen: onCreate registers the activity itself as the click listener on the title bar
 * and on two items, and onClick routes each click by view id to going back or to opening the
 * about-us or feedback screen.
 */
package com.valnevex.weather.setting

import android.content.Intent
import android.view.View
import android.os.Bundle
import app.ui.activity.BaseActivity
import com.lotus.words.horn.R

//设置
class SettingActivity : BaseActivity(), View.OnClickListener {

    override fun getLayoutId(): Int = R.layout.activity_setting

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<View>(R.id.layout_title_bar).setOnClickListener(this)
        findViewById<View>(R.id.item_about_us).setOnClickListener(this)
        findViewById<View>(R.id.item_feedback).setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        // A null view or any other id matches no branch and does nothing.
        when (view?.id) {
            R.id.layout_title_bar -> onBackPressed()
            R.id.item_about_us -> startActivity(Intent(this, AboutUsActivity::class.java))
            R.id.item_feedback -> startActivity(Intent(this, FeedbackActivity::class.java))
        }
    }
}
