/*
 * Lets a tap on the agreement row flip the checkbox, which is looked up in the splash activity on
 * every click.
 */
package app.ui.click

import android.view.View
import com.google.android.material.checkbox.MaterialCheckBox
import com.lotus.words.horn.R
import com.valnevex.weather.home.activity.SplashActivity

/**
 * 点击“我已阅读并同意”一行时切换勾选框
 */
class PrivacyCheckListener(private val activity: SplashActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.findViewById<MaterialCheckBox>(R.id.privacy_checkbox).toggle()
    }
}
