package com.normetra.mobile.features.outdoor_monitoring.ui

import android.content.Context

/**
 * The caller supplies the Context that is used to start the activity.
 */
interface OutdoorFeatureUtility {
    /**
     * Launches the AI quality assurance activity from [context].
     */
    fun launchAiQualityAssuranceActivity(context: Context)
}
