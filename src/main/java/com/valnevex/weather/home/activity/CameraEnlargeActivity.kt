/*
 * Runs a camera screen that previews with CameraView, takes pictures, toggles the torch and the
 * facing, and lets the user pick an image from the device. Captured pictures are decoded to
 * bitmaps through PictureBitmapCallback. Picked images are decoded here, downsampled to roughly
 * screen size, and handed to PictureActivity through its static pendingBitmap field just before it
 * starts. The two seek bars drive brightness and zoom through their listeners, and pickAllowed
 * limits how often the picker can be opened.
 */
package com.valnevex.weather.home.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.framework.base.WindowUtils
import app.weather.core.ui.activity.CameraBrightnessListener
import app.ui.click.CameraEnlargeDelayTask
import app.ui.click.PictureBitmapCallback
import app.ui.click.CameraZoomListener
import com.lotus.words.horn.R
import com.otaliastudios.cameraview.CameraListener
import com.otaliastudios.cameraview.CameraView
import com.otaliastudios.cameraview.PictureResult
import com.otaliastudios.cameraview.controls.Audio
import com.otaliastudios.cameraview.controls.Facing
import com.otaliastudios.cameraview.controls.Flash
import com.otaliastudios.cameraview.controls.PictureFormat
import com.valnevex.weather.app.WeatherApp
import com.valnevex.weather.view.VerticalSeekBar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import toast.ToastHelper
import java.io.IOException
import java.io.InputStream

class CameraEnlargeActivity : AppCompatActivity() ,View.OnClickListener{
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_camera_enlarge)
        val cameraView = findViewById<CameraView>(R.id.camera_play)
        // Only pictures are taken, so audio is off; the lifecycle owner lets the view open and
        // close the camera with this activity.
        cameraView.setAudio(Audio.OFF)
        cameraView.setLifecycleOwner(this)
        // Starts the brightness bar at the current window brightness so the slider matches the
        // screen.
        findViewById<VerticalSeekBar>(R.id.bar_one).progress = WindowUtils.getBrightness(window)
        // listener
        findViewById<View>(R.id.btn_play_photos).setOnClickListener(this)
        findViewById<View>(R.id.btn_flash_light).setOnClickListener(this)
        findViewById<View>(R.id.iv_back).setOnClickListener(this)
        findViewById<View>(R.id.tv_back).setOnClickListener(this)
        findViewById<View>(R.id.btn_revert).setOnClickListener(this)
        findViewById<View>(R.id.btn_see_pic).setOnClickListener(this)
        // bar listener
        findViewById<SeekBar>(R.id.bar_one).setOnSeekBarChangeListener(CameraBrightnessListener(this@CameraEnlargeActivity))
        findViewById<SeekBar>(R.id.bar_two).setOnSeekBarChangeListener(CameraZoomListener(this@CameraEnlargeActivity))

        // decodes each taken picture into a bitmap
        cameraView.addCameraListener(object : CameraListener() {
            override fun onPictureTaken(result: PictureResult) {
                // A fresh callback is created for each picture taken.
                val ref: PictureBitmapCallback = PictureBitmapCallback(this@CameraEnlargeActivity)
                when(result.format){
                    PictureFormat.JPEG ->{
                        result.toBitmap(
                            -1,
                            -1,
                            ref
                        )
                    }
                    // DNG is decoded only on API 24 and above; older devices and any other format
                    // throw UnsupportedOperationException from the listener.
                    PictureFormat.DNG ->{
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                            result.toBitmap(
                                -1,
                                -1
                            ,ref)
                        }else{
                            throw UnsupportedOperationException("PictureResult.toBitmap() does not support this picture format: " + result.format)
                        }
                    }
                    else -> throw UnsupportedOperationException("PictureResult.toBitmap() does not support this picture format: " + result.format)
                }
            }
        })
    }

    /**
     * Ties the picker intent started in onClick to the result handled in onActivityResult.
     */
    private val PICK_REQUEST_CODE = 100
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Other requests and cancelled picks are ignored, and a result with a null uri does
        // nothing.
        if (requestCode == PICK_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            val uri: Uri? = data?.data
            if (uri != null) {
                var input: InputStream? = null
                var decodeInput: InputStream? = null
                var bitmap: Bitmap? = null
                try {
                    // The stream is opened twice because the bounds-only pass consumes the first;
                    // the second feeds the real decode.
                    input = contentResolver.openInputStream(uri)
                    // decode bounds
                    val options = BitmapFactory.Options()
                    options.inJustDecodeBounds = true
                    BitmapFactory.decodeStream(input, null, options)
                    // ratio
                    val dm = resources.displayMetrics
                    val width = dm.widthPixels
                    val height = dm.heightPixels
                    val oh = options.outHeight.toFloat()
                    val ow = options.outWidth.toFloat()
                    // Takes the larger rounded-up ratio of image size to screen size. For example,
                    // a 4000x3000 image on a 1080x2340 screen gives ceil(3000/2340)=2 and
                    // ceil(4000/1080)=4, so 4; BitmapFactory may round it down to a power of two.
                    // A ratio of 1 or less leaves the image at full size.
                    val ratio = Math.max(Math.ceil((oh / height).toDouble()), Math.ceil((ow / width).toDouble())).toInt()
                    if (ratio > 1) options.inSampleSize = ratio
                    options.inJustDecodeBounds = false
                    // real bitmap
                    decodeInput = contentResolver.openInputStream(uri)
                    bitmap = BitmapFactory.decodeStream(decodeInput, null, options)
                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    // Both streams are closed whether or not decoding succeeded; a failed close is
                    // only logged.
                    try {
                        if (input != null) {
                            input.close()
                        }
                        if (decodeInput != null) {
                            decodeInput.close()
                        }
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }
                if (bitmap != null) {
                    showResult(bitmap)
                } else {
                    // Shown when the uri could not be opened or decoded.
                    ToastHelper.makeDefaultToast(WeatherApp.getAppContext(), "出错啦！").show()
                }
            }
        }
    }

    private fun showResult(bitmap: Bitmap) {
        // The bitmap goes through PictureActivity's static field, not the intent, so it must be
        // set before startActivity.
        PictureActivity.pendingBitmap = bitmap
        startActivity(Intent(WeatherApp.getAppContext(), PictureActivity::class.java))
    }

    /**
     * Blocks opening the picker again until it is set back to true; only the see-picture branch
     * clears it.
     */
    var pickAllowed = true
    override fun onClick(v: View?) {
        // The clicked view is identified by comparing it by identity with each of the registered
        // views.
        val cameraView: CameraView = findViewById(R.id.camera_play)
        if (v === findViewById<ImageView>(R.id.btn_play_photos)) {
            // take a picture
            cameraView.takePicture()
        } else if (v === findViewById<ImageView>(R.id.btn_flash_light)) {
            // Toggles between OFF and TORCH, so the light stays on during preview; the icon
            // switches to icon_flash_off while the torch is on.
            if (cameraView.getFlash() === Flash.OFF) {
                cameraView.setFlash(Flash.TORCH)
                findViewById<ImageView>(R.id.btn_flash_light).setImageResource(R.mipmap.icon_flash_off)
            } else {
                cameraView.setFlash(Flash.OFF)
                findViewById<ImageView>(R.id.btn_flash_light).setImageResource(R.mipmap.icon_flash_on)
            }
        } else if (v === findViewById<LinearLayout>(R.id.btn_revert)) {
            // Flips between back and front; any facing other than BACK switches to BACK.
            if (cameraView.getFacing() === Facing.BACK) cameraView.setFacing(Facing.FRONT) else cameraView.setFacing(
                Facing.BACK
            )
        } else if (v === findViewById<ImageView>(R.id.iv_back) || v === findViewById<TextView>(R.id.tv_back)) {
            finish()
        } else if (v === findViewById<ImageView>(R.id.btn_see_pic)) {
            if (pickAllowed) {
                pickAllowed = false
                // CameraEnlargeDelayTask runs off the main thread while the picker opens and
                // allows picking again after a second.
                GlobalScope.launch(Dispatchers.IO) {
                    CameraEnlargeDelayTask(this@CameraEnlargeActivity).execute()
                }
                val intent = Intent(Intent.ACTION_GET_CONTENT)
                intent.type = "image/*"
                startActivityForResult(intent, PICK_REQUEST_CODE)
            }
        }
    }
}
