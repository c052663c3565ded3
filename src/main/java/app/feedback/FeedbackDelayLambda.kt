/*
 * A suspend lambda that waits one second through CoroutineHelper.delay, then sets the activity's
 * canSelectPic flag to true.
 */
package app.feedback

import com.valnevex.weather.setting.FeedbackActivity
import kotlinx.coroutines.CoroutineScope
import weather.icon.CoroutineHelper

class FeedbackDelayLambda(private val activity: FeedbackActivity): suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        CoroutineHelper.delay(1000L)
        activity.canSelectPic = true
    }
}
