/*
 * Tests the magnifier fragment, hosted in a plain FragmentActivity, and the screens it opens:
 * camera magnifier, multi-function menu, settings, the system picker and PictureActivity. setUp
 * registers camera "0" and two content URIs, one streaming a real 40×30 PNG and one streaming
 * undecodable bytes. pick() answers the last picker request with a URI. started() returns the next
 * started intent, skipping permission requests. NATIVE graphics mode makes bitmaps really encode
 * and decode, so the PNG round trip and the decoded width are real.
 */
package com.valnevex.weather.home

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.hardware.camera2.CameraManager
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.common.base.statusbar.FlashlightHelper
import com.lotus.words.horn.R
import com.otaliastudios.cameraview.CameraView
import com.otaliastudios.cameraview.controls.Flash
import com.valnevex.weather.home.activity.CameraEnlargeActivity
import com.valnevex.weather.home.activity.MultiFuncActivity
import com.valnevex.weather.home.activity.PictureActivity
import com.valnevex.weather.home.fragment.MagnifierFragment
import com.valnevex.weather.setting.SettingActivity
import com.valnevex.weather.view.ScaleView
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MagnifierTest {

    private lateinit var host: FragmentActivity
    private lateinit var fragment: MagnifierFragment

    @Before
    fun setUp() {
        // The torch flag is shared across tests, so it is reset before the fragment reads it.
        FlashlightHelper.isOn = false
        host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // Camera "0" lets the torch button switch a torch whose mode the test can read.
        shadowOf(host.getSystemService(CameraManager::class.java))
            .addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics())
        fragment = MagnifierFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // good = a real PNG, broken = bytes no decoder reads
        val png = ByteArrayOutputStream()
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png)
        val resolver = shadowOf(host.contentResolver)
        // The supplier is called on each open, so every read gets a fresh stream positioned at the
        // start.
        resolver.registerInputStreamSupplier(GOOD) { ByteArrayInputStream(png.toByteArray()) }
        resolver.registerInputStreamSupplier(BROKEN) { ByteArrayInputStream(byteArrayOf(1, 2, 3)) }
    }

    private fun click(id: Int) = fragment.requireView().findViewById<View>(id).performClick()

    /** The next started screen, past the camera-permission requests CameraView makes on resume. */
    private fun started(activity: Activity = host) = generateSequence { shadowOf(activity).nextStartedActivity }
        .firstOrNull { it.action != "android.content.pm.action.REQUEST_PERMISSIONS" }

    @Test
    fun buttonsOpenTheirScreens() {
        click(R.id.bg_start)
        assertEquals(CameraEnlargeActivity::class.java.name, started()!!.component!!.className)
        click(R.id.bg_multi)
        assertEquals(MultiFuncActivity::class.java.name, started()!!.component!!.className)
        click(R.id.btn_setting)
        assertEquals(SettingActivity::class.java.name, started()!!.component!!.className)
        click(R.id.bg_pic)
        // The picture button starts an ACTION_GET_CONTENT picker, which carries an action but no
        // component.
        assertEquals(Intent.ACTION_GET_CONTENT, started()!!.action)
    }

    @Test
    fun torchButtonTogglesTorchAndIcon() {
        val manager = shadowOf(host.getSystemService(CameraManager::class.java))
        val icon = fragment.requireView().findViewById<View>(R.id.iv_option_flashlight)
        click(R.id.bg_flashlight)
        assertTrue(FlashlightHelper.isOn && manager.getTorchMode("0"))
        // Drawables loaded from one resource share their constant state, so the same state shows
        // the icon's background came from that resource.
        assertSame(host.getDrawable(R.mipmap.icon_open)!!.constantState, icon.background.constantState)
        click(R.id.bg_flashlight)
        assertFalse(FlashlightHelper.isOn || manager.getTorchMode("0"))
        assertSame(host.getDrawable(R.mipmap.icon_close)!!.constantState, icon.background.constantState)
    }

    /** Answers the picker [activity] opened last with [uri]. */
    private fun pick(activity: Activity, uri: Uri) {
        val request = started(activity)!!
        assertEquals(Intent.ACTION_GET_CONTENT, request.action)
        // The result goes to the activity's result handling. Idling the main looper then runs the
        // work it posts, such as decoding and toasting.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, Intent().setData(uri))
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun pickedPictureReachesPictureActivityAndBrokenOneToasts() {
        click(R.id.bg_pic)
        pick(host, BROKEN)
        // The undecodable picture produces a toast with a custom view and starts no screen.
        assertEquals("出错啦！", ShadowToast.getLatestToast().view!!.findViewById<TextView>(R.id.toast_text).text)
        assertNull(started())

        // Picking is blocked for a while after a pick, so the second pick waits until canPickImage
        // is true again.
        testutil.waitUntil { fragment.canPickImage }
        click(R.id.bg_pic)
        pick(host, GOOD)
        assertEquals(PictureActivity::class.java.name, started()!!.component!!.className)
        // Built without the started intent, so the picked image must reach it through state kept
        // outside the intent. The width of 40 matches the PNG made in setUp.
        val picture = Robolectric.buildActivity(PictureActivity::class.java).setup().get()
        val shown = (picture.findViewById<ScaleView>(R.id.img_content_pic).drawable as BitmapDrawable).bitmap
        assertEquals(40, shown.width)
        assertEquals(View.VISIBLE, picture.findViewById<View>(R.id.cls_show_photo_pic).visibility)
        picture.findViewById<View>(R.id.tv_back_delete).performClick()
        assertTrue(picture.isFinishing)
    }

    @Test
    fun cameraScreenPickerUnlocksAfterASecondAndShowsPick() {
        val camera = Robolectric.buildActivity(CameraEnlargeActivity::class.java).setup().get()
        val see = camera.findViewById<View>(R.id.btn_see_pic)
        see.performClick()
        pick(camera, GOOD)
        assertEquals(PictureActivity::class.java.name, started(camera)!!.component!!.className)
        // Clicking again straight after a pick starts nothing until pickAllowed turns true.
        see.performClick()
        assertNull(started(camera))
        testutil.waitUntil { camera.pickAllowed }
        see.performClick()
        assertEquals(Intent.ACTION_GET_CONTENT, started(camera)!!.action)

        // 亮度条调窗口亮度，缩放条调相机缩放，闪光灯和前后摄像头按钮来回切换
        val cameraView = camera.findViewById<CameraView>(R.id.camera_play)
        // Brightness progress 51 gives 51/255 = 0.2. Zoom progress 50 gives 0.5.
        camera.findViewById<SeekBar>(R.id.bar_one).progress = 51
        assertEquals(0.2f, camera.window.attributes.screenBrightness, 0.001f)
        camera.findViewById<SeekBar>(R.id.bar_two).progress = 50
        assertEquals(0.5f, cameraView.zoom, 0.001f)
        camera.findViewById<View>(R.id.btn_flash_light).performClick()
        assertEquals(Flash.TORCH, cameraView.flash)
        camera.findViewById<View>(R.id.btn_flash_light).performClick()
        assertEquals(Flash.OFF, cameraView.flash)
        // Only a change of facing is checked, since the starting side comes from CameraView.
        val facing = cameraView.facing
        camera.findViewById<View>(R.id.btn_revert).performClick()
        assertTrue(facing != cameraView.facing)
    }

    /**
     * Both URIs resolve only through the shadow resolver streams registered in setUp.
     */
    companion object {
        val GOOD: Uri = Uri.parse("content://pictures/good")
        val BROKEN: Uri = Uri.parse("content://pictures/broken")
    }
}
