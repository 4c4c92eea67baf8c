/*
 * Opens the AI quality-assurance settings screen from the given context. The intent carries an
 * analytics-source extra, set to FamiliarFaces, that marks where the opt-in began.
 */
package com.normetra.mobile.di

import android.content.Context
import android.content.Intent
import com.normetra.mobile.features.outdoor_monitoring.ui.OutdoorFeatureUtility
import com.normetra.mobile.features.settings.location.LocationSettingAiQualityAssuranceActivity
import com.normetra.mobile.features.settings.monitoring.AiQaOptInAnalyticsSource

class OutdoorFeatureUtilityImpl : OutdoorFeatureUtility {
    override fun launchAiQualityAssuranceActivity(context: Context) {
        val intent = Intent(context, LocationSettingAiQualityAssuranceActivity::class.java)
        // The receiving activity must read this extra with this exact key.
        intent.putExtra("EXTRA_ANALYTICS_SOURCE", AiQaOptInAnalyticsSource.FamiliarFaces)
        context.startActivity(intent)
    }
}
