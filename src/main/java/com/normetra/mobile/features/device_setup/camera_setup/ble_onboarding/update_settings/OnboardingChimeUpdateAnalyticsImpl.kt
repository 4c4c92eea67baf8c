/*
 * Reports the result of setting the chime type during onboarding. Success and failure each send
 * one event with the constructor's type and the chime type mapped through toAnalyticsParam.
 * Failure also adds the caller's reason.
 */
package com.normetra.mobile.features.device_setup.camera_setup.ble_onboarding.update_settings

import com.normetra.mobile.analytics.AnalyticsEvent
import com.normetra.mobile.data.repositories.AnalyticsRepository
import com.normetra.mobile.data.repositories.settings.ChimeType
import com.normetra.mobile.data.repositories.settings.toAnalyticsParam
import com.normetra.mobile.feature.camera_ble_onboarding.settings.chime.OnboardingChimeUpdateAnalytics

class OnboardingChimeUpdateAnalyticsImpl(
    private val type: String,
    private val analytics: AnalyticsRepository,
) : OnboardingChimeUpdateAnalytics {
    override fun chimeTypeSetSuccess(chimeType: ChimeType) {
        analytics.send(
            AnalyticsEvent.Camera_Setup_Chime_Type_Set_Success,
            "type" to type,
            "chime_type" to chimeType.toAnalyticsParam(),
        )
    }

    /**
     * The reason is sent exactly as the caller builds it, with no mapping or trimming applied
     * here.
     */
    override fun chimeTypeSetFailure(chimeType: ChimeType, reason: String) {
        analytics.send(
            AnalyticsEvent.Camera_Setup_Chime_Type_Set_Failure,
            "type" to type,
            "chime_type" to chimeType.toAnalyticsParam(),
            "reason" to reason,
        )
    }
}
