/*
 * Activity base that also calls the subclass-supplied getPresenter() in every lifecycle callback
 * and on activity results. Except in onDestroy, the call follows super, so BaseActivity's delegate
 * has already run; in onDestroy it comes before both.
 */
package app.ui.activity

import android.content.Intent
import android.os.Bundle

/**
 * 委托处理基类
 *
 */
abstract class PresenterActivity<T : Presenter<*>> : BaseActivity() {

    abstract fun getPresenter(): T


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getPresenter()
    }


    override fun onStart() {
        super.onStart()
        getPresenter()
    }

    override fun onResume() {
        super.onResume()
        getPresenter()


    }

    override fun onPause() {
        super.onPause()
        getPresenter()

    }

    override fun onStop() {
        super.onStop()
        getPresenter()

    }

    override fun onDestroy() {
        getPresenter()

        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        getPresenter()

    }
}
