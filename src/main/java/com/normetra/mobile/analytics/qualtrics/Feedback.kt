package com.normetra.mobile.analytics.qualtrics

import android.app.Activity

/**
 * Both callbacks default to null, so callers can fire an event without reacting to its outcome.
 */
interface Feedback {
    /**
     * Sends the event to Qualtrics to check for activation conditions based on user behavior.
     * @param activity The current [Activity].
     * @param intercept The feedback trigger name matching what has been set up in Qualtrics.
     * @param onInterceptPassed A lambda to be triggered if the event did activate a form.
     * @param onFinished A lambda to be triggered when the event cycle is finished.
     */
    fun sendEvent(
        activity: Activity,
        intercept: FeedbackIntercept,
        onInterceptPassed: (() -> Unit)? = null,
        onFinished: (() -> Unit)? = null
    )
}
