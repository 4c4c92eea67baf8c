/*
 * Closed set of four stateless monitoring actions, so a when over it needs no else branch.
 */
package com.normetra.mobile.features.dashboard.welcome_screen

sealed class MonitoringAction {
    data object ChoosePlan : MonitoringAction()
    data object AlreadyActivated : MonitoringAction()
    data object Preactivation : MonitoringAction()
    data object PreactivationActivated : MonitoringAction()
}
