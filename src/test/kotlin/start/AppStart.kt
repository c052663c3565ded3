/*
 * Launches SplashActivity under Robolectric with the backend running, reports what the first
 * screen shows and saves a picture of it. It prints the value startForApp returns, the activity
 * class and every visible non-blank text in tree order. It then checks that the application is
 * WeatherApp and the consent dialog is up, and draws the decor view into a bitmap with native
 * graphics.
 */
package start

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.lotus.words.horn.R
import com.valnevex.weather.app.WeatherApp
import com.valnevex.weather.home.activity.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import weather.backend.WeatherBackend
import java.io.File

/**
 * The start command (README): the launcher activity with WeatherApp from the manifest and the backend stand-in on
 * loopback; prints the activity shown and its visible texts, and draws the screen into shot.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {

    @Test
    fun start() {
        println("backend: " + WeatherBackend.startForApp())
        val activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // Draining posted work puts the dialog and its texts in place before the tree is read.
        shadowOf(Looper.getMainLooper()).idle()
        val root = activity.window.decorView
        val texts = mutableListOf<String>()
        collect(root, texts)
        println("activity: " + activity.javaClass.name)
        println("texts: " + texts.joinToString(" | "))
        assertTrue(RuntimeEnvironment.getApplication() is WeatherApp)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.dialog_privacy_description).visibility)

        // Measuring and laying out at the bitmap's size makes the drawing fill exactly 1080 by
        // 1920 pixels.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 1920)
        val bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // The shot.file system property overrides the output path; without it, shot.png is written
        // to the working directory.
        val file = File(System.getProperty("shot.file") ?: "shot.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screen: " + file.absolutePath)
    }

    private fun collect(view: View, texts: MutableList<String>) {
        // isShown also checks the ancestors, so a hidden container prunes its whole subtree.
        if (!view.isShown) return
        if (view is TextView && view.text.isNotBlank()) texts.add(view.text.toString())
        if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i), texts)
    }
}
