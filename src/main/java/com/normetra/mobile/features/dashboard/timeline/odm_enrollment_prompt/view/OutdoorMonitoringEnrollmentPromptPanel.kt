/*
 * Serializable navigation key that identifies the outdoor monitoring enrollment prompt panel.
 */
package com.normetra.mobile.features.dashboard.timeline.odm_enrollment_prompt.view

import androidx.navigation3.runtime.NavKey
import kotlinx.serialization.Serializable

@Serializable
data object OutdoorMonitoringEnrollmentPromptPanel : NavKey
