/*
 * Opens the main activity at the outdoor-monitoring overview, passed as the startDestination
 * extra, and logs the deep-link launch event first.
 */
package com.normetra.mobile.tools.deeplink

import android.content.Intent

import androidx.activity.ComponentActivity

import com.normetra.mobile.analytics.Analytics
import com.normetra.mobile.analytics.AnalyticsEvent
import com.normetra.mobile.core.TheActivity
import com.normetra.mobile.core.TheActivityStartDestination

internal fun ComponentActivity.goToOdmonOverviewContentfulFlow() {
    Intent(this, TheActivity::class.java).also {
        it.putExtra(
            "startDestination",
            TheActivityStartDestination.OdmonOverviewContentfulFlow
        )
        // Logged before startActivity, so the event is recorded even if starting the activity
        // throws.
        Analytics.logEvent(AnalyticsEvent.DeepLink_Odmon_Overview_Launched)
        startActivity(it)
    }
}
