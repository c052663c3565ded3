/*
 * Maps seek bar progress to a camera zoom level by dividing it by 100. For example, progress 50
 * gives 0.5f. The camera view is looked up by id on every change, and fromUser is ignored, so
 * changes set from code also zoom.
 */
package app.ui.click

import android.widget.SeekBar
import com.lotus.words.horn.R
import com.otaliastudios.cameraview.CameraView
import com.valnevex.weather.home.activity.CameraEnlargeActivity

/**
 * 相机缩放监听器
 */
class CameraZoomListener(
    private val activity: CameraEnlargeActivity
) : SeekBar.OnSeekBarChangeListener {

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        // 计算缩放比例
        val zoomLevel = progress / 100f
        // 获取相机视图
        val cameraView = activity.findViewById<CameraView>(R.id.camera_play)
        // 设置缩放比例
        cameraView.setZoom(zoomLevel)
    }

    /**
     * Touch start and stop need no handling, because zoom is applied on each progress change.
     */
    override fun onStartTrackingTouch(seekBar: SeekBar?) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
    }
}
