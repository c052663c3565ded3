/*
 * Clickable text span that opens MyWebActivity on the terms of use URL from AppConfig, with the
 * term_of_use string as its title.
 */
package app.ui.click

import android.content.Intent
import android.text.style.ClickableSpan
import android.util.Log
import android.view.View
import app.config2.AppConfig
import com.lotus.words.horn.R
import com.valnevex.weather.home.activity.SplashActivity
import com.valnevex.weather.setting.MyWebActivity

/**
 * 服务条款点击事件
 */
class ServiceAgreementSpan(private val activity: SplashActivity) : ClickableSpan() {
    override fun onClick(widget: View) {
        val intent = Intent(activity, MyWebActivity::class.java)
        // The "url" and "title" extras use the same keys as the privacy span, so one web screen
        // serves both.
        intent.putExtra("url", AppConfig.termsOfUseUrl)
        intent.putExtra("title", activity.getString(R.string.term_of_use))
        activity.startActivity(intent)
        Log.i("SplashLog", "点击服务条款")
    }
}
