/*
 * Gives activities a delegate that listens on the app event bus while alive, asks for a custom
 * white status bar with non-dark text, and leaves the other lifecycle hooks empty. onCreate
 * registers onReceive for three actions and onDestroy unregisters the same three, so events reach
 * the activity only between those two calls.
 */
package com.android.core.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat
import app.event.EventBus
import app.ui.activity.ActivityDelegate
import com.lotus.words.horn.R

/* When an ACTION_ACTIVITY_EXIT or ACTION_EXIT message is received, the Activity is finished;
 * ACTION_LANGUAGE_CHANGED recreates it.
 */
open class ActivityDelegateImpl(private val activity: Activity) : ActivityDelegate(activity) {

    /**
     * Both exit actions go through onExit so a subclass can change what exiting does; any other
     * action is ignored.
     */
    private fun onReceive(context: Context, intent: Intent) = when (intent.action) {
        "com.darkmagic.android.framework.message.event.ACTION_EXIT" -> onExit()
        "com.darkmagic.android.framework.message.event.ACTION_ACTIVITY_EXIT" -> onExit()
        "com.darkmagic.android.framework.message.event.ACTION_LANGUAGE_CHANGED" -> {
            activity.recreate()
        }
        else -> {
        }
    }

    override fun getStatusBarColor(): Int {
        return ContextCompat.getColor(activity, R.color.white)
    }

    override fun onCreate() {
        super.onCreate()
        // Each registered action string must also appear in onDestroy, or the handler stays
        // registered after the activity is gone.
        EventBus.register("com.darkmagic.android.framework.message.event.ACTION_ACTIVITY_EXIT", this::onReceive)
        EventBus.register("com.darkmagic.android.framework.message.event.ACTION_EXIT", this::onReceive)
        EventBus.register("com.darkmagic.android.framework.message.event.ACTION_LANGUAGE_CHANGED", this::onReceive)
    }

    override fun onDestroy() {
        EventBus.unregister("com.darkmagic.android.framework.message.event.ACTION_ACTIVITY_EXIT", this::onReceive)
        EventBus.unregister("com.darkmagic.android.framework.message.event.ACTION_EXIT", this::onReceive)
        EventBus.unregister("com.darkmagic.android.framework.message.event.ACTION_LANGUAGE_CHANGED", this::onReceive)

    }

    override fun onStart() {
    }

    override fun onResume() {
    }

    override fun onPause() {
    }

    override fun onStop() {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    }

    /**
     * Open so subclasses can add work before finishing or replace it.
     */
    open fun onExit() {
        activity.finish()
    }

    /**
     * Together with getStatusBarColor and isDarkText, this tells the base delegate to apply the
     * white status bar itself.
     */
    override fun isCustomStatusBar() = true

    override fun isDarkText() = false

    override fun showAd() {
    }

}
