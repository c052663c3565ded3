/*
 * Logs each playback event of a KsContentPage under the owning ShortVideoFragment's logTag, and
 * changes no state.
 */
package app.ui.fragment2

import android.util.Log
import com.kwad.sdk.api.KsContentPage

class VideoPlayListener(val myFragment: ShortVideoFragment) : KsContentPage.VideoListener {
    override fun onVideoPlayCompleted(p0: KsContentPage.ContentItem?) {
        Log.d(myFragment.logTag, "onVideoPlayCompleted:")
    }

    override fun onVideoPlayError(p0: KsContentPage.ContentItem?, p1: Int, p2: Int) {
        // p1 and p2 are the two integers passed with the error. They are logged as received,
        // joined into one message.
        Log.d(myFragment.logTag, "onVideoPlayError: p1-->" + p1 + "   p2-->" + p2)
    }

    override fun onVideoPlayPaused(p0: KsContentPage.ContentItem?) {
        Log.d(myFragment.logTag, "onVideoPlayPaused")
    }

    override fun onVideoPlayResume(p0: KsContentPage.ContentItem?) {
        Log.d(myFragment.logTag, "onVideoPlayResume")
    }

    override fun onVideoPlayStart(p0: KsContentPage.ContentItem?) {
        Log.d(myFragment.logTag, "onVideoPlayStart")
    }
}
