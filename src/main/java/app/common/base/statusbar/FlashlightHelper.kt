/*
 * Flips a shared on/off flag, then asks the system camera service to set the torch to match that
 * flag.
 */
package app.common.base.statusbar

import android.content.Context
import android.hardware.camera2.CameraManager
import com.valnevex.weather.app.WeatherApp

/**
 * 手电筒开关：用后置摄像头（id "0"）的闪光灯照明
 */
object FlashlightHelper {

    /**
     * 当前是否开着；先置为 true 再 toggle() 即可关灯
     */
    var isOn = false

    /**
     * 开着就关，关着就开；设备没有闪光灯时只改变标记
     */
    fun toggle() {
        isOn = !isOn
        try {
            val camManager = WeatherApp.getAppContext().getSystemService(Context.CAMERA_SERVICE) as CameraManager
            // Any exception here is only printed, so callers never see a failure.
            camManager.setTorchMode("0", isOn)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
