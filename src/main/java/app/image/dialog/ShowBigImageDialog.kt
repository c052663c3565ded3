/*
 * Shows a single image full screen in a dialog fragment; tapping img_dialog_simple_show dismisses
 * it through DismissListener. imageUri must be set before the fragment's activity is created,
 * because onActivityCreated reads it only once. Views found by id are kept in viewCache for as
 * long as the fragment's view exists.
 */
package app.image.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import com.lotus.words.horn.R

class ShowBigImageDialog : DialogFragment() {

    companion object {
        const val NO_OPTION = 0
    }

    /**
     * Keyed by view resource id. It is cleared in onDestroyView so that views from a destroyed
     * layout are not handed back later.
     */
    val viewCache = mutableMapOf<Int, View>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_show_big_image, container, false)
    }

    var imageUri: Uri? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // 去掉Dialog默认的padding
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // MATCH_PARENT on both axes, together with the transparent background, lets the image
        // layout fill the whole window.
        dialog?.window?.attributes?.width = ViewGroup.LayoutParams.MATCH_PARENT
        dialog?.window?.attributes?.height = ViewGroup.LayoutParams.MATCH_PARENT
        // 设置Gravity
        dialog?.window?.attributes?.gravity = Gravity.CENTER

        // The !! throws if either id is missing from dialog_show_big_image.
        getCachedView(R.id.img_dialog_simple_show)!!.setOnClickListener(DismissListener(this))
        (getCachedView(R.id.img_content)!! as ImageView).setImageURI(imageUri)
    }

    /**
     * Only hits are cached, so an id that is not found is looked up again on each call. The method
     * returns null before onCreateView or after the view is gone.
     */
    fun getCachedView(id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            view = this.view?.findViewById(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.d("ShowBigImageDialog", "onDestroy")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewCache.clear()
    }
}
