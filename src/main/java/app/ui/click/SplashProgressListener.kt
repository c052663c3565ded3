/*
 * Copies the value of each animation frame into the splash progress bar.
 */
package app.ui.click

import android.animation.ValueAnimator
import android.widget.ProgressBar
import com.lotus.words.horn.R
import com.valnevex.weather.home.activity.SplashActivity

/**
 * 启动页进度监听：动画进行中把当前值显示在进度条上
 */
class SplashProgressListener(private val activity: SplashActivity) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // The animator must produce Int values; any other type fails this cast, and the bar is
        // looked up again on every frame.
        activity.findViewById<ProgressBar>(R.id.splash_ad_progress).progress = animation.animatedValue as Int
    }
}
