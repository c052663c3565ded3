/*
 * A Robolectric test of AboutUsActivity checks the version shown, the two links that open
 * MyWebActivity, and the title bar closing the page.
 */
package com.valnevex.weather.setting

import android.view.View
import android.widget.TextView
import com.lotus.words.horn.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AboutUsActivityTest {

    @Test
    fun showsVersionOpensLinksAndGoesBack() {
        val activity = Robolectric.buildActivity(AboutUsActivity::class.java).setup().get()
        assertEquals("v1.0.0", activity.findViewById<TextView>(R.id.tv_version_name).text.toString())

        // Each item maps to the string resource holding its URL and the title it must pass; both
        // travel as the "url" and "title" intent extras.
        val links = mapOf(
            R.id.item_term_of_use to (R.string.terms_of_use_url to "服务条款"),
            R.id.item_privacy_policy to (R.string.privacy_policy_url to "隐私协议")
        )
        for ((item, page) in links) {
            activity.findViewById<View>(item).performClick()
            val intent = shadowOf(activity).nextStartedActivity
            assertEquals(MyWebActivity::class.java.name, intent.component!!.className)
            assertEquals(activity.getString(page.first), intent.getStringExtra("url"))
            assertEquals(page.second, intent.getStringExtra("title"))
        }

        // The title bar acts as the back control and finishes the page.
        activity.findViewById<View>(R.id.layout_title_bar).performClick()
        assertTrue(activity.isFinishing)
    }
}
