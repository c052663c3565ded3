/*
 * Checks that opening AboutUsActivity adds one listener under each of the two exit actions in
 * app.event.EventBus.listeners. It also checks that running those listeners finishes the activity,
 * and that destroying it removes the listener again. Counts are compared with the number present
 * beforehand, because the listener map is shared across the process.
 */
package com.android.core.ui.activity

import android.content.Intent
import app.event.EventBus
import com.valnevex.weather.setting.AboutUsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ActivityDelegateImplTest {

    @Test
    fun exitEventsFinishTheActivityAndDestroyUnregisters() {
        for (action in listOf(
            "com.darkmagic.android.framework.message.event.ACTION_EXIT",
            "com.darkmagic.android.framework.message.event.ACTION_ACTIVITY_EXIT"
        )) {
            // Listeners left by earlier activities are counted first. The count is 0 when the
            // action has no entry yet.
            val before = EventBus.listeners[action]?.size ?: 0
            val controller = Robolectric.buildActivity(AboutUsActivity::class.java).setup()
            val activity = controller.get()
            assertEquals(before + 1, EventBus.listeners[action]!!.size)
            // Every listener under the action is called with this activity and an Intent for that
            // action, just as an exit broadcast would be.
            EventBus.listeners[action]!!.forEach { it(activity, Intent(action)) }
            assertTrue(action, activity.isFinishing)
            controller.pause().stop().destroy()
            assertEquals(before, EventBus.listeners[action]!!.size)
        }
    }
}
