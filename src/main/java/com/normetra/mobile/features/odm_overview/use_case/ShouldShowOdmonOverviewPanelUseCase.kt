package com.normetra.mobile.features.odm_overview.use_case

import com.normetra.mobile.network.yodaservice.enums.AlarmState

/**
 * Decides whether the ODMON overview panel should be shown.
 */
interface ShouldShowOdmonOverviewPanelUseCase {
    /**
     * Returns true only when every condition holds. The location ID is accepted but does not
     * affect the result.
     */
    suspend operator fun invoke(locationId: String, alarmState: AlarmState, odmonOverviewSeen: Boolean): Boolean
}
