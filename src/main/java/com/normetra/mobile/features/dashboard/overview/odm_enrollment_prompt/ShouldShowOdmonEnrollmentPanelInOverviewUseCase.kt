/*
 * Declares a suspend check that decides whether the overview shows the enrollment panel.
 */
package com.normetra.mobile.features.dashboard.overview.odm_enrollment_prompt

interface ShouldShowOdmonEnrollmentPanelInOverviewUseCase {
    suspend operator fun invoke(): Boolean
}
