/*
 * Decides whether the outdoor monitoring status should be shown, called like a function.
 */
package com.normetra.mobile.features.dashboard.overview.odm_status

interface ShouldSeeOdmonStatusUseCase {
    operator fun invoke(): Boolean
}
