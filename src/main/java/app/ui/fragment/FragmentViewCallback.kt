/*
 * Empty marker interface that bounds the view-callback type of fragment presenters.
 */
package app.ui.fragment

interface FragmentViewCallback {
}
