/*
 * Shows a Qualtrics feedback intercept: sendEvent picks dev or prod ids from the build flavor,
 * initializes the SDK project once per process, then evaluates the intercept's targeting and
 * displays it if targeting passes. The initialization flag lives in the companion object, so every
 * instance shares it, and after one successful initialization later calls go straight to
 * evaluation. When targeting passes, onInterceptPassed runs right after display and onFinished
 * waits for the dialog to close. When initialization or targeting fails, only onFinished runs.
 */
package com.normetra.mobile.data.repositories.survey

import android.app.Activity
import com.qualtrics.digital.InitializationResult
import com.qualtrics.digital.Qualtrics
import com.qualtrics.digital.TargetingResult
import com.normetra.mobile.analytics.AnalyticsEvent
import com.normetra.mobile.analytics.qualtrics.Feedback
import com.normetra.mobile.analytics.qualtrics.FeedbackIntercept
import com.normetra.mobile.core.repositories.BuildFlavorRepository
import com.normetra.mobile.core.utils.ExcludeFromCoverage
import com.normetra.mobile.data.repositories.AnalyticsRepository
import timber.log.Timber

/**
 * Implementation of [Feedback] that leverages Qualtrics for data
 */
@ExcludeFromCoverage
class QualtricsFeedback(
    private val buildFlavorRepository: BuildFlavorRepository,
    private val analytics: AnalyticsRepository
) : Feedback {

    /**
     * The flag is shared across all instances because it lives in the companion. It stays false
     * after a failed initialization, so the next sendEvent calls initializeProject again.
     */
    private companion object {
        private const val QUALTRICS_PROJECT_ID_PROD = "QUALTRICS_PROJECT_ID_PROD_PLACEHOLDER"

        private const val QUALTRICS_PROJECT_ID_DEV = "QUALTRICS_PROJECT_ID_DEV_PLACEHOLDER"
        private const val QUALTRICS_BRAND_ID = "QUALTRICS_BRAND_ID_PLACEHOLDER"

        // Tracks whether the Qualtrics SDK has already been initialized
        private var hasInitializedQualtrics: Boolean = false
    }

    override fun sendEvent(
        activity: Activity,
        intercept: FeedbackIntercept,
        onInterceptPassed: (() -> Unit)?,
        onFinished: (() -> Unit)?
    ) {
        // The same debug flag chooses both the intercept id and the project id, so a debug build
        // never pairs a dev intercept with the prod project.
        val interceptId = intercept.getInterceptId(isDebug = buildFlavorRepository.isDebugBuild)
        val qualtricsProjectId = if (buildFlavorRepository.isDebugBuild) {
            QUALTRICS_PROJECT_ID_DEV
        } else {
            QUALTRICS_PROJECT_ID_PROD
        }

        if (!hasInitializedQualtrics) {
            Timber.w("Initializing Qualtrics project $interceptId")
            Qualtrics.instance().initializeProject(
                QUALTRICS_BRAND_ID,
                qualtricsProjectId,
                activity.applicationContext
            ) { results: Map<String, InitializationResult> ->
                val initializationResult = results[interceptId]

                // Initialization results are keyed by intercept id. A missing entry and a failed
                // one both end in the else branch with onFinished, and the flag is left unset.
                if (initializationResult?.passed() == true) {
                    Timber.w("Qualtrics project $interceptId successfully initialized")
                    hasInitializedQualtrics = true
                    evaluateInterceptQualtrics(activity, interceptId, onInterceptPassed, onFinished)
                } else {
                    Timber.e("InitializationResult for $interceptId is null")
                    onFinished?.invoke()
                }
            }
        } else {
            // SDK is already initialized
            Timber.w("Qualtrics SDK is already initialized $interceptId")
            evaluateInterceptQualtrics(activity, interceptId, onInterceptPassed, onFinished)
        }
    }

    private fun evaluateInterceptQualtrics(
        activity: Activity,
        interceptId: String,
        onInterceptPassed: (() -> Unit)?,
        onFinished: (() -> Unit)? = null
    ) {
        Qualtrics.instance().evaluateIntercept(
            interceptId
        ) { targetingResult: TargetingResult ->
            if (targetingResult.passed()) {
                // The listener is registered before the intercept is displayed, so onFinished is
                // deferred until the user closes the dialog rather than running now. With a null
                // onFinished, no listener is set.
                onFinished?.let(::setDialogCloseListener)

                // Display the intercept if the targeting passed
                Timber.d("Displaying intercept $interceptId")
                Qualtrics.instance().displayIntercept(activity, interceptId)

                logSurveyShown(interceptId)

                onInterceptPassed?.invoke()
            } else {
                Timber.w("Not displaying intercept $interceptId")
                onFinished?.invoke()
            }
        }
    }

    private fun logSurveyShown(interceptId: String) {
        analytics.send(
            AnalyticsEvent.Qualtrics_Survey_Shown,
            "id" to interceptId
        )
    }

    /**
     * Add a callback when a dialog is closed
     */
    private fun setDialogCloseListener(onDialogClosed: () -> Unit) {
        Qualtrics.instance().setEmbeddedFeedbackDialogCloseListener {
            onDialogClosed()
        }
    }
}
