/*
 * Applies each progress change straight to the camera activity's window brightness; the touch
 * start and stop callbacks do nothing.
 */
package app.weather.core.ui.activity

import android.widget.SeekBar
import app.framework.base.WindowUtils
import com.valnevex.weather.home.activity.CameraEnlargeActivity

/**
 * 相机页亮度拖动条：进度即窗口亮度（0~255）
 */
class CameraBrightnessListener(private val activity: CameraEnlargeActivity) : SeekBar.OnSeekBarChangeListener {

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        // This also runs for changes made in code, because fromUser is not checked.
        WindowUtils.setBrightness(activity.window, progress)
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
    }
}
