/*
 * Sets the layer view it holds to GONE, which also frees its layout space.
 */
package app.ui.click

import android.graphics.Bitmap
import android.view.View

/**
 * 图片页遮罩：点击后隐藏遮罩层
 */
class PictureClickListener(private val layer: View, private val bitmap: Bitmap) : View.OnClickListener {
    override fun onClick(v: View?) {
        layer.visibility = View.GONE
    }
}
