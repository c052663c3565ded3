/*
 * Suspends for one second, then sets canPickImage on the given MagnifierFragment.
 */
package app.ui.fragment2

import com.valnevex.weather.home.fragment.MagnifierFragment
import kotlinx.coroutines.delay

/**
 * des：延迟可以使用放大镜
 */
suspend fun MagnifierFragment.enableMagnifierAfterDelay(){
    delay(1000)
    canPickImage=true
}
