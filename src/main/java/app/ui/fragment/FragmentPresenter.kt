/*
 * Empty generic base for fragment presenters, typed by their view callback.
 */
package app.ui.fragment

abstract class FragmentPresenter<viewCallback : FragmentViewCallback>(
    callback: FragmentViewCallback
) {
}
