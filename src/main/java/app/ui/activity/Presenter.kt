/*
 * Empty generic base for activity presenters, typed by their view callback.
 */
package app.ui.activity

abstract class Presenter<viewCallback : ActivityViewCallback>(callback: ActivityViewCallback) {
}
