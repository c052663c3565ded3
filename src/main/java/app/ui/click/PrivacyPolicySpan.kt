/*
 * Clickable text span that opens MyWebActivity on the privacy policy URL from AppConfig, with the
 * privacy_policy string as its title.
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
 * 隐私政策点击事件
 */
class PrivacyPolicySpan(private val activity: SplashActivity) : ClickableSpan() {
    override fun onClick(widget: View) {
        val intent = Intent(activity, MyWebActivity::class.java)
        // Reading AppConfig here loads all its string resources on first access if none were read
        // before.
        intent.putExtra("url", AppConfig.privacyPolicyUrl)
        intent.putExtra("title", activity.getString(R.string.privacy_policy))
        activity.startActivity(intent)
        // Logs under the SplashLog tag after the activity is started.
        Log.i("SplashLog", "点击隐私协议")
    }
}
