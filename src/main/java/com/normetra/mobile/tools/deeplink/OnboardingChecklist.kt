/*
 * Opens the main activity on a readiness checklist picked from the location details. Locations
 * eligible for outdoor monitoring get that checklist, and all others get the onboarding one; the
 * launch is logged with a matching type.
 */
package com.normetra.mobile.tools.deeplink

import android.content.Intent

import androidx.activity.ComponentActivity
import androidx.core.os.bundleOf

import com.normetra.mobile.analytics.Analytics
import com.normetra.mobile.analytics.AnalyticsEvent
import com.normetra.mobile.core.TheActivity
import com.normetra.mobile.core.TheActivityStartDestination
import com.normetra.mobile.features.checklist.ChecklistType
import com.normetra.mobile.features.outdoor_monitoring.data.ext.isLocationEligibleForOutDoorMonitoring
import com.normetra.mobile.network.yodaservice.responses.LocationDetails

internal fun ComponentActivity.goToOnboardingChecklist(details: LocationDetails) {
    // Computed once so the destination and the analytics type agree. An eligible location gives
    // OutdoorMonitoring with type "odmon", and any other gives Onboarding with type "core".
    val isEligibleForOdmon = details.isLocationEligibleForOutDoorMonitoring()
    Intent(this, TheActivity::class.java).also {
        it.putExtra(
            "startDestination",
            TheActivityStartDestination.Checklist(ChecklistType.OutdoorMonitoring.takeIf { isEligibleForOdmon } ?: ChecklistType.Onboarding)
        )
        Analytics.logEvent(AnalyticsEvent.DeepLink_Readiness_Checklist_Launched, bundleOf("type" to if (isEligibleForOdmon) "odmon" else "core"))
        startActivity(it)
    }
}
