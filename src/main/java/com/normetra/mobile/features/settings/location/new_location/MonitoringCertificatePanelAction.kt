/*
 * Lists the ways the monitoring certificate panel can close or finish.
 */
package com.normetra.mobile.features.settings.location.new_location

enum class MonitoringCertificatePanelAction {
    CLOSE,
    CANCEL,
    OPERATION_COMPLETED
}
