package testutil

import android.os.Looper
import org.junit.Assert.fail
import org.robolectric.Shadows.shadowOf

/** Idles the main looper until [cond] holds: coroutines and HTTP answers reach the UI through it. */
fun waitUntil(timeoutMs: Long = 5000, cond: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (cond()) return
        if (System.currentTimeMillis() > end) fail("condition not met in $timeoutMs ms")
        // The sleep gives other threads time to post to the main looper between checks.
        Thread.sleep(10)
    }
}
