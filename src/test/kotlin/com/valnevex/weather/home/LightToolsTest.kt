/*
 * Robolectric tests for the light tools: the multi-function menu and the colour,
 * screen-brightness, strobe and SOS screens. setUp resets the shared FlashlightHelper.isOn flag
 * and registers camera "0" with the shadow CameraManager, so torch state can be read. The timing
 * tests step the main looper's clock forward with advance() and check the torch after each step.
 */
package com.valnevex.weather.home

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.hardware.camera2.CameraManager
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.SeekBar
import androidx.core.content.ContextCompat
import app.common.base.statusbar.FlashlightHelper
import com.lotus.words.horn.R
import com.valnevex.weather.home.activity.AlarmLightActivity
import com.valnevex.weather.home.activity.ColorLightActivity
import com.valnevex.weather.home.activity.FlashLightActivity
import com.valnevex.weather.home.activity.MultiFuncActivity
import com.valnevex.weather.home.activity.ScreenLightActivity
import com.valnevex.weather.home.activity.WarnLightActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.ShadowCameraManager

@RunWith(RobolectricTestRunner::class)
class LightToolsTest {

    private lateinit var cameras: ShadowCameraManager

    @Before
    fun setUp() {
        // isOn is shared state that outlives a test, so it is cleared to keep earlier tests from
        // affecting this one.
        FlashlightHelper.isOn = false
        val context = RuntimeEnvironment.getApplication()
        cameras = shadowOf(context.getSystemService(CameraManager::class.java))
        // Camera "0" must exist for the app's torch calls to succeed and for torch() to read its
        // mode.
        cameras.addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics())
    }

    private fun torch() = cameras.getTorchMode("0")

    /**
     * idleFor moves the clock forward by ms and runs every task that falls due. advance(0) runs
     * only tasks that are already due.
     */
    private fun advance(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun click(activity: Activity, id: Int) = activity.findViewById<View>(id).performClick()

    @Test
    fun multiFuncButtonsOpenTheLightScreens() {
        val multi = Robolectric.buildActivity(MultiFuncActivity::class.java).setup().get()
        mapOf(
            R.id.item_light_color to ColorLightActivity::class.java,
            R.id.item_flashlight to FlashLightActivity::class.java,
            R.id.item_screen_light to ScreenLightActivity::class.java,
            R.id.item_alarm_light to AlarmLightActivity::class.java,
            R.id.item_warn_light to WarnLightActivity::class.java,
        ).forEach { (id, screen) ->
            click(multi, id)
            // nextStartedActivity removes the intent, so each check sees only the intent from the
            // button just clicked.
            assertEquals(screen.name, shadowOf(multi).nextStartedActivity.component!!.className)
        }
    }

    @Test
    fun topBarClosesEachLightScreen() {
        listOf(
            ColorLightActivity::class.java, FlashLightActivity::class.java, ScreenLightActivity::class.java,
            AlarmLightActivity::class.java, WarnLightActivity::class.java,
        ).forEach { screen ->
            val activity = Robolectric.buildActivity(screen).setup().get()
            // The whole top bar acts as the close button on every light screen.
            click(activity, R.id.csl_top_bar)
            assertTrue(screen.name, activity.isFinishing)
        }
    }

    @Test
    fun colourScreenChangesColourPerButton() {
        val screen = Robolectric.buildActivity(ColorLightActivity::class.java).setup().get()
        // The status bar strip is a view tagged "TAG_STATUS_BAR" inside the content. It starts
        // white.
        val strip = screen.findViewById<View>(android.R.id.content).findViewWithTag<View>("TAG_STATUS_BAR")
        assertEquals(ContextCompat.getColor(screen, R.color.white), (strip.background as ColorDrawable).color)
        mapOf(
            R.id.btn_light_one to R.color.color_color_red,
            R.id.btn_light_two to R.color.color_color_purple,
            R.id.btn_light_three to R.color.color_color_blue,
            R.id.btn_light_four to R.color.color_color_blue2,
            R.id.btn_light_five to R.color.color_color_green,
            R.id.btn_light_six to R.color.color_color_yellow,
        ).forEach { (id, colour) ->
            click(screen, id)
            val expected = ContextCompat.getColor(screen, colour)
            assertEquals(expected, (screen.findViewById<View>(R.id.bg_color).background as ColorDrawable).color)
            // Each button sets the bg_color view and the window's status bar to the same colour.
            assertEquals(expected, screen.window.statusBarColor)
        }
    }

    @Test
    fun screenLightTogglesFullBrightnessAndRestoresIt() {
        val context = RuntimeEnvironment.getApplication()
        // System brightness 100 on the 0–255 scale. The first click sets the window to full
        // brightness (1f). The second sets it back to 100/255 ≈ 0.392.
        Settings.System.putInt(context.contentResolver, Settings.System.SCREEN_BRIGHTNESS, 100)
        val screen = Robolectric.buildActivity(ScreenLightActivity::class.java).setup().get()
        click(screen, R.id.btn_screen)
        assertEquals(1f, screen.window.attributes.screenBrightness, 0.001f)
        click(screen, R.id.btn_screen)
        assertEquals(100 / 255f, screen.window.attributes.screenBrightness, 0.001f)
    }

    @Test
    fun strobeBlinksAtTheBarIntervalAndStopsOnClose() {
        // The strobe starts as soon as the screen opens: on at 0 ms, off at 500 ms, on again at
        // 1000 ms.
        val controller = Robolectric.buildActivity(FlashLightActivity::class.java).setup()
        assertTrue(torch())
        advance(500)
        assertFalse(torch())
        advance(500)
        assertTrue(torch())
        // below 200 ms the bar gives 200 ms
        controller.get().findViewById<SeekBar>(R.id.view_camera).progress = 50
        advance(0)
        assertFalse(torch())
        advance(200)
        assertTrue(torch())
        // After destroy, both the torch and the flag are off. Another 2000 ms shows that no
        // pending blink turns it back on.
        controller.pause().stop().destroy()
        assertFalse(torch() || FlashlightHelper.isOn)
        advance(2000)
        assertFalse(torch())
    }

    @Test
    fun sosBlinksTheTorchAndStopsOnClose() {
        val controller = Robolectric.buildActivity(MultiFuncActivity::class.java).setup()
        // SOS is started from the menu button. After the first step runs, the torch is on, off at
        // 150 ms and on again at 300 ms.
        click(controller.get(), R.id.item_sos)
        advance(0)
        assertTrue(torch())
        advance(150)
        assertFalse(torch())
        advance(150)
        assertTrue(torch())
        controller.pause().stop().destroy()
        assertFalse(torch() || FlashlightHelper.isOn)
        advance(2000)
        assertFalse(torch())
    }
}
