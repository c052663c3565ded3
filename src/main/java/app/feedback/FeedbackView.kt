/*
 * A feedback screen's view contract, adding nothing to ActivityViewCallback.
 */
package app.feedback

import app.ui.activity.ActivityViewCallback

interface FeedbackView : ActivityViewCallback
