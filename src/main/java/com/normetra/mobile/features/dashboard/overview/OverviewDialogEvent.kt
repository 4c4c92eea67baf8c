/*
 * Lists the closed set of dialogs the dashboard overview can ask to show; because the class is
 * sealed, a when over it can cover all cases without an else branch.
 */
package com.normetra.mobile.features.dashboard.overview

import com.normetra.mobile.network.yodaservice.responses.BackendErrorSS3

sealed class OverviewDialogEvent {

    /**
     * The only case that carries data; error defaults to null when no backend error is given.
     */
    data class FailedToCommunicateWithBSDialog(val error: BackendErrorSS3? = null) :
        OverviewDialogEvent()

    object NetworkAvailableDialog : OverviewDialogEvent()
    object FailedToCommunicateWithLockDialog : OverviewDialogEvent()
    object ShowLockSlowResponseDialog : OverviewDialogEvent()
    object ShowLockDisabledDialog : OverviewDialogEvent()
    object ShowAlarmAlertsDialog : OverviewDialogEvent()
    object ShowBypassDNDCallInfoDialog : OverviewDialogEvent()
    object ShowScheduledArmingDialog : OverviewDialogEvent()
}
