/*
 * Checks, under Robolectric, the icon of toasts built by ToastHelper. A default toast hides the
 * icon, and asking for an icon with a null drawable throws IllegalArgumentException. A given
 * drawable becomes the background of the visible icon. It gets a color filter when the last
 * argument is true and tintIcon is on, and none when both are off.
 */
package toast

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import com.lotus.words.horn.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ToastHelperTest {

    private val context = RuntimeEnvironment.getApplication()

    private fun icon(toast: Toast) = toast.view!!.findViewById<ImageView>(R.id.toast_icon)

    @Test
    fun iconShownTintedOnlyWhenAsked() {
        assertEquals(View.GONE, icon(ToastHelper.makeDefaultToast(context, "hi")).visibility)
        assertThrows(IllegalArgumentException::class.java) {
            ToastHelper.makeToast(context, "hi", null, 0, 0, Toast.LENGTH_SHORT, true, true)
        }
        val tinted = GradientDrawable()
        val shown = icon(ToastHelper.makeToast(context, "hi", tinted, 0, Color.WHITE, Toast.LENGTH_SHORT, true, true))
        assertEquals(View.VISIBLE, shown.visibility)
        assertSame(tinted, shown.background)
        assertNotNull(tinted.colorFilter)
        // tintIcon is static state shared by later tests, so the finally block restores it even
        // when an assertion fails.
        ToastHelper.tintIcon = false
        try {
            val plain = GradientDrawable()
            ToastHelper.makeToast(context, "hi", plain, 0, Color.WHITE, Toast.LENGTH_SHORT, true, false)
            assertNull(plain.colorFilter)
        } finally {
            ToastHelper.tintIcon = true
        }
    }
}
