package com.normetra.mobile.features.dashboard.overview.odm_enrollment_prompt.view

import androidx.navigation3.runtime.NavKey

import kotlinx.serialization.Serializable

/** Navigation key for the overview ODMON enrollment prompt panel. */
@Serializable
data object OutdoorMonitoringEnrollmentOverviewPromptPanel : NavKey
