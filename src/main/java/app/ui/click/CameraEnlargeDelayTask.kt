/*
 * Suspends for 1000 ms through CoroutineHelper.delay, then sets the activity's pickAllowed flag to
 * true.
 */
package app.ui.click

import com.valnevex.weather.home.activity.CameraEnlargeActivity
import weather.icon.CoroutineHelper

/**
 * 延迟1秒后设置标记
 */
class CameraEnlargeDelayTask(private val activity: CameraEnlargeActivity) {
    suspend fun execute() {
        CoroutineHelper.delay(1000L)
        activity.pickAllowed = true
    }
}
