/*
 * Shows a bitmap full screen in a zoomable view, handed over through a static field because the
 * launching Intent carries no image. show stores the bitmap and starts the activity, onCreate
 * reads it once, and onDestroy clears it so the companion no longer references the bitmap after
 * the screen goes away.
 */
package com.valnevex.weather.home.activity

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.ui.click.PictureClickListener
import com.lotus.words.horn.R
import com.valnevex.weather.app.WeatherApp
import com.valnevex.weather.view.ScaleView

class PictureActivity : AppCompatActivity(), View.OnClickListener {

    companion object {
        /**
         * Set by show and read in onCreate; when it is null, no image is set and the overlay keeps
         * its layout visibility.
         */
        var pendingBitmap: Bitmap? = null

        @JvmStatic
        fun show(bitmap: Bitmap, context: Context?) {
            // The bitmap is stored even when context is null, in which case no activity starts.
            pendingBitmap = bitmap
            context?.startActivity(Intent(WeatherApp.getAppContext(), PictureActivity::class.java))
        }
    }

    private val viewCache = hashMapOf<Int, View>()

    // 查找控件并缓存，找不到时返回 null
    private fun <T : View> getCachedView(viewId: Int): T? {
        return viewCache.getOrPut(viewId) {
            findViewById<T>(viewId) ?: return null
        } as? T
    }


    override fun onClick(v: View?) {
        when (v) {
            // 返回
            getCachedView<ImageView>(R.id.img_photo_back_pic),
            getCachedView<TextView>(R.id.tv_back_pic),
            getCachedView<TextView>(R.id.tv_back_delete) -> {
                finish()
            }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_camera_enlarge_pic)
        // Copied into a local so the null check covers the uses below.
        val bitmap = pendingBitmap
        if (bitmap != null) {
            findViewById<ScaleView>(R.id.img_content_pic).setImageBitmap(bitmap)
            val layerShade = findViewById<View>(R.id.cls_show_photo_pic)
            layerShade.visibility = View.VISIBLE
            findViewById<View>(R.id.img_photo_back_pic).setOnClickListener(
                PictureClickListener(layerShade, bitmap)
            )
        }
        // The !! requires these three ids in activity_camera_enlarge_pic; each of them closes the
        // screen through onClick.
        getCachedView<ImageView>(R.id.img_photo_back_pic)!!.setOnClickListener(this)
        getCachedView<TextView>(R.id.tv_back_pic)!!.setOnClickListener(this)
        getCachedView<TextView>(R.id.tv_back_delete)!!.setOnClickListener(this)

    }

    override fun onDestroy() {
        super.onDestroy()
        pendingBitmap = null
    }
}
