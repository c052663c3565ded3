/*
 * Activity base that forwards each lifecycle callback and activity results to an ActivityDelegate,
 * which is created lazily on first use. The delegate runs after super on the way in, and before
 * super in onDestroy and onActivityResult. Its onCreate runs before setContentView, so work there
 * sees no layout yet.
 */
package app.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import base.ui.compat.CompatActivity
import com.android.core.ui.activity.ActivityDelegateImpl

/**
 * 基础 Activity
 *
 */
abstract class BaseActivity : CompatActivity() {
    /**
     * 获取布局资源 ID
     *
     * @return 布局资源 ID
     */
    abstract fun getLayoutId(): Int

    /**
     * 私有委托对象
     */
    private var delegate: ActivityDelegate? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getDelegate().onCreate()
        setContentView(getLayoutId())
    }


    override fun onStart() {
        super.onStart()
        getDelegate().onStart()

    }

    override fun onResume() {
        super.onResume()
        Log.i("aaaa", "计时器开始计时器: ")
        getDelegate().onResume()
    }

    override fun onPause() {
        super.onPause()
        getDelegate().onPause()

    }

    override fun onStop() {
        super.onStop()
        getDelegate().onStop()

    }

    override fun onDestroy() {
        getDelegate().onDestroy()
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        getDelegate().onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)

    }

    /**
     * 获取委托类对象。
     *
     * @return 返回 ActivityDelegate 对象
     */
    fun getDelegate(): ActivityDelegate {
        // Built once per activity; later calls return the cached instance.
        if (delegate == null) {
            val clazz = ActivityDelegate.oneTimeDelegateClass
                ?: ActivityDelegate.baseDelegateClass

            delegate = clazz?.let {
                try {
                    val c = clazz.getConstructor(Activity::class.java)
                    c.newInstance(this)
                } catch (e: java.lang.Exception) {
                    // Any reflection failure, such as the class having no public Activity
                    // constructor, falls back to the default implementation.
                    ActivityDelegateImpl(this)

                } finally {
                    // This runs whether construction succeeded or failed, so a one-time class is
                    // used by a single activity. With one-time A and base B, the first activity
                    // gets A and later ones get B.
                    ActivityDelegate.oneTimeDelegateClass = null

                }
            } ?: ActivityDelegateImpl(this)

        }
        return delegate!!
    }
}
