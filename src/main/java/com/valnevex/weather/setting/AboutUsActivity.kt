/*
 * Shows the app version and links to the terms of use and the privacy policy. Each link opens
 * MyWebActivity with a URL and a title.
 */
package com.valnevex.weather.setting

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.main.BaseApplication
import app.ui.activity.BaseActivity
import app.config2.AppConfig
import com.lotus.words.horn.R

//关于我们
class AboutUsActivity : BaseActivity(), View.OnClickListener {

    override fun getLayoutId(): Int = R.layout.activity_about_us

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<LinearLayout>(R.id.item_privacy_policy).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.item_term_of_use).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.layout_title_bar).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_logo).setOnClickListener(this)
        // Puts "v" in front of the application's version name, so "1.2.0" shows as "v1.2.0". The
        // !! throws if BaseApplication.instance has not been set.
        findViewById<TextView>(R.id.tv_version_name).text = "v${BaseApplication.instance!!.getVersionName()}"
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            // A tap anywhere on the title bar acts as the back button.
            R.id.layout_title_bar -> onBackPressed()

            R.id.item_term_of_use//使用规范
            -> {
                val intent1 = Intent(this, MyWebActivity::class.java)
                // MyWebActivity reads the "url" and "title" extras, so these keys must match what
                // it reads.
                intent1.putExtra("url", AppConfig.termsOfUseUrl)
                intent1.putExtra("title", getString(R.string.term_of_use))
                startActivity(intent1)
            }
            R.id.item_privacy_policy -> {
                val intent2 = Intent(this, MyWebActivity::class.java)
                intent2.putExtra("url", AppConfig.privacyPolicyUrl)
                intent2.putExtra("title", getString(R.string.privacy_policy))
                startActivity(intent2)
            }
        }
    }
}
