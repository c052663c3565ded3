/*
 * Shows a content page loaded through KsAdSDK for a fixed position id inside this fragment's
 * layout. The load happens once per fragment instance, because rootView is kept. The page's video
 * events go to VideoPlayListener, which logs them under logTag.
 */
package app.ui.fragment2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.ui.fragment.BaseFragment
import com.kwad.sdk.api.KsAdSDK
import com.kwad.sdk.api.KsScene
import com.lotus.words.horn.R

class ShortVideoFragment : BaseFragment() {

    var rootView: View? = null
    var videoViewCache: MutableMap<Int, View?> = mutableMapOf()

    val logTag = "ShortVideoTag"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_short_video, container, false)
            val posId: Long = 90009005
            val scene = KsScene.Builder(posId).build()
            val ksContentPage = KsAdSDK.getLoadManager().loadContentPage(scene)
            ksContentPage.setVideoListener(VideoPlayListener(this))
            // The transaction uses the activity's fragment manager and commit() runs
            // asynchronously, so the content fragment is attached after onCreateView returns. If
            // the fragment has no activity, nothing is attached.
            val fragment: Fragment = ksContentPage.fragment
            // put the content page fragment into the video_fragment container
            activity?.supportFragmentManager?.let { fm ->
                val transaction = fm.beginTransaction()
                transaction.replace(R.id.video_fragment, fragment)
                transaction.commit()
            }
        }
        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    override fun clearViewCache() {
        videoViewCache.clear()
    }

}
