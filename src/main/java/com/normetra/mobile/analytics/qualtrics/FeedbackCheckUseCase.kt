/*
 * Suspending check that returns the intercept for a feedback type, or null.
 */
package com.normetra.mobile.analytics.qualtrics

interface FeedbackCheckUseCase {
    suspend operator fun invoke(
        feedbackType: FeedbackType
    ): FeedbackIntercept?
}
