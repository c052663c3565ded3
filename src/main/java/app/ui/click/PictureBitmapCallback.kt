/*
 * Passes each decoded bitmap, together with the camera activity it was built with, to
 * PictureActivity.show, which opens the picture screen from that activity.
 */
package app.ui.click

import android.graphics.Bitmap
import com.otaliastudios.cameraview.BitmapCallback
import com.valnevex.weather.home.activity.CameraEnlargeActivity
import com.valnevex.weather.home.activity.PictureActivity

/**
 * 拍照解码完成后，在图片页显示照片
 */
class PictureBitmapCallback(private val activity: CameraEnlargeActivity) : BitmapCallback {
    override fun onBitmapReady(bitmap: Bitmap?) {
        // 解码失败时 bitmap 为 null，不打开图片页
        if (bitmap != null) {
            PictureActivity.show(bitmap, activity)
        }
    }
}
