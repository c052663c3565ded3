/*
 * Binds a FeedbackView to the shared Presenter base and adds no behaviour.
 */
package app.feedback

import app.ui.activity.Presenter

class FeedbackPresenter(val mView: FeedbackView) : Presenter<FeedbackView>(mView)
