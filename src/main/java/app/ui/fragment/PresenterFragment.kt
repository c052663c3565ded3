/*
 * Fragment base that calls the subclass-supplied getPresenter() in each lifecycle hook, before
 * super except in onCreateView and onActivityResult. It keeps a private views map and overrides
 * clearViewCache to empty only that map, so this class never clears the inherited viewCache.
 */
package app.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/**
 * 委托处理基类
 *
 */
abstract class PresenterFragment<T : FragmentPresenter<*>> : BaseFragment() {
    /**
     * 存储已查找的View
     */
    private val views = mutableMapOf<Int, View>()

    /**
     * 获取 Presenter 对象
     *
     * @return 返回 Presenter 对象
     */
    abstract fun getPresenter(): T

    override fun onCreateView(

        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Fragment's default inflates only a layout passed to its constructor and otherwise
        // returns null, so subclasses that use another layout override this.
        val rootView = super.onCreateView(inflater, container, savedInstanceState)
        getPresenter()
        return rootView

    }

    override fun onStart() {
        getPresenter()
        super.onStart()

    }

    override fun onResume() {
        getPresenter()
        super.onResume()
    }

    override fun onPause() {
        getPresenter()
        super.onPause()

    }

    override fun onStop() {
        getPresenter()
        super.onStop()

    }

    override fun onDestroyView() {
        getPresenter()
        // BaseFragment's onDestroyView already calls the override below, so views is cleared twice
        // here.
        super.onDestroyView()
        clearViewCache()
    }

    override fun onDestroy() {
        getPresenter()
        super.onDestroy()

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        getPresenter()

    }

    override fun clearViewCache() {
        views.clear()
    }
}
