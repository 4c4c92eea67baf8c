/*
 * Suspending check that returns whether the enrollment panel may be shown.
 */
package com.normetra.mobile.features.dashboard.timeline.odm_enrollment_prompt.use_case

interface CanShowOdmonEnrollmentPanelUseCase {
    suspend operator fun invoke(): Boolean
}
