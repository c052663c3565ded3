/*
 * Waits for the splash animation to finish and then always calls runNextStep. The ad progress
 * layout is hidden only when the animation ran to its end without being cancelled.
 */
package app.ui.click

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.widget.LinearLayout
import com.lotus.words.horn.R
import com.valnevex.weather.home.activity.SplashActivity

/**
 * 动画监听类
 */
class SplashAnimatorListener(private val activity: SplashActivity) : AnimatorListenerAdapter() {
    /**
     * This flag is never cleared. After one cancel, later ends on the same instance also leave the
     * layout visible.
     */
    private var cancelled = false

    override fun onAnimationCancel(animation: Animator?) {
        super.onAnimationCancel(animation)
        cancelled = true// 记录是被取消了的
    }

    /**
     * An Android Animator calls onAnimationEnd after onAnimationCancel as well, so the flag is
     * what tells the two cases apart.
     */
    override fun onAnimationEnd(animation: Animator?) {
        super.onAnimationEnd(animation)

        // 如果动画是没有被取消，那么进度条动画则相应的隐藏
        if (!cancelled) {
            // 查找到广告的显示布局并隐藏
            activity.findViewById<LinearLayout>(R.id.layout_ad_progress).setVisibility(View.GONE)
        }

        // 继续下一步
        activity.runNextStep()
    }
}
