/*
 * Hosts the home screen's five entry buttons: camera magnifier, image picker, flashlight,
 * multi-function and settings, all routed through one onClick. Picking an image is debounced by a
 * flag that a background coroutine resets after one second. The chosen picture comes back in
 * onActivityResult, which decodes it scaled down to about screen size. The result is handed to
 * PictureActivity, or a toast is shown if decoding failed. onDestroy also drives FlashlightHelper
 * so the light is not left to this fragment's state.
 */
package com.valnevex.weather.home.fragment

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import app.common.base.statusbar.FlashlightHelper
import com.lotus.words.horn.R
import com.valnevex.weather.app.WeatherApp
import com.valnevex.weather.home.activity.CameraEnlargeActivity
import com.valnevex.weather.home.activity.MultiFuncActivity
import com.valnevex.weather.home.activity.PictureActivity
import com.valnevex.weather.setting.SettingActivity
import java.io.IOException
import java.io.InputStream
import kotlin.math.ceil
import kotlin.math.max
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import toast.ToastHelper

class MagnifierFragment : Fragment(), View.OnClickListener {

    /**
     * Request code that onActivityResult matches to recognise the image-picker result.
     */
    val pickRequestCode = 100
    /**
     * Debounce flag: false for one second after a pick starts, so repeated taps open only one
     * picker.
     */
    var canPickImage = true

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(
            R.layout.fragment_magnifier, container, false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 点击相机放大
        requireView().findViewById<ImageView>(R.id.bg_start).setOnClickListener(this)
        // 选择图片放大
        requireView().findViewById<ImageView>(R.id.bg_pic).setOnClickListener(this)
        // 手电筒功能
        requireView().findViewById<View>(R.id.bg_flashlight).setOnClickListener(this)
        // 多功能
        requireView().findViewById<ImageView>(R.id.bg_multi).setOnClickListener(this)
        // 设置
        requireView().findViewById<ImageView>(R.id.btn_setting).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // Each branch looks the clicked view up again by id. If the fragment's view is already
        // gone, every lookup is null and no branch runs.
        if (v == view?.findViewById<ImageView>(R.id.bg_start)) {
            startActivity(Intent(activity, CameraEnlargeActivity::class.java))
        }
        else if (v == view?.findViewById<ImageView>(R.id.bg_pic)) {
            if (canPickImage) {
                canPickImage = false
                // Resets the flag after 1000 ms. The flag is written from the IO thread and read
                // on the main thread.
                GlobalScope.launch(Dispatchers.IO) {
                    delay(1000)
                    canPickImage = true
                }

                val intent = Intent(Intent.ACTION_GET_CONTENT)
                intent.type = "image/*"
                startActivityForResult(intent, pickRequestCode)
            }
        }
        else if (v == view?.findViewById<View>(R.id.bg_flashlight)) {
            // The icon is chosen from isOn after the toggle, so it shows the new state.
            FlashlightHelper.toggle()
            if (FlashlightHelper.isOn) {
                view?.findViewById<ImageView>(R.id.iv_option_flashlight)!!.background =
                    resources.getDrawable(R.mipmap.icon_open)
            } else {
                view?.findViewById<ImageView>(R.id.iv_option_flashlight)!!.background =
                    resources.getDrawable(R.mipmap.icon_close)
            }
        }
        // 多功能
        else if ( v == view?.findViewById<ImageView>(R.id.bg_multi)) {
            startActivity(Intent(WeatherApp.getAppContext(), MultiFuncActivity::class.java))
        }
        // 设置
        else if ( v == view?.findViewById<ImageView>(R.id.btn_setting)) {
            startActivity(Intent(WeatherApp.getAppContext(), SettingActivity::class.java))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Forces isOn to true before toggle, so toggle always starts from the on state whatever
        // the real state was.
        FlashlightHelper.isOn = true
        FlashlightHelper.toggle()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == pickRequestCode && resultCode == Activity.RESULT_OK) {
            val uri = data?.data
            var bitmap: Bitmap? = null
            if (uri != null) {
                var inputStream: InputStream? = null
                var inputStream2: InputStream? = null
                try {
                    inputStream = context?.contentResolver?.openInputStream(uri)
                    val options = BitmapFactory.Options()
                    // First pass reads only the image's size; no pixels are decoded.
                    options.inJustDecodeBounds = true
                    BitmapFactory.decodeStream(inputStream, null, options);

                    val displayMetrics = resources.displayMetrics
                    val height = displayMetrics.heightPixels
                    val width = displayMetrics.widthPixels
                    val imageHeight = options.outHeight
                    val imageWidth = options.outWidth
                    // Takes the larger of the two ceiling ratios. For example, a 4000x3000 image
                    // on a 1080x2340 screen gives max(ceil(3000/2340)=2, ceil(4000/1080)=4) = 4,
                    // so it decodes at about 1000x750. If the bounds pass fails, outWidth and
                    // outHeight are -1, the scale is 0, and no sampling is set.
                    var scale = max(
                        ceil(imageHeight.toFloat() / height).toInt(),
                        ceil(imageWidth.toFloat() / width).toInt(),
                    )
                    // inSampleSize stays at its default unless the image is larger than the screen
                    // in some direction.
                    if (scale > 1) {
                        options.inSampleSize = scale
                    }
                    options.inJustDecodeBounds = false;
                    // A second stream is opened because the bounds pass has already read the first
                    // one.
                    inputStream2 = context?.contentResolver?.openInputStream(uri)
                    bitmap = BitmapFactory.decodeStream(inputStream2, null, options)
                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    try {
                        inputStream?.close()
                        inputStream2?.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }
                // bitmap is still null if opening or decoding threw, or if the decoder returned
                // null.
                if (bitmap != null) {
                    PictureActivity.show(bitmap, context)
                } else {
                    ToastHelper.makeDefaultToast(WeatherApp.getAppContext(), "出错啦！").show()
                }
            }
        }
    }
}
