/*
 * Closed set of dashboard overview content states; since the interface is sealed, an exhaustive
 * when must handle all seven data objects.
 */
package com.normetra.mobile.features.dashboard

sealed interface OverviewContent {
    data object Overview : OverviewContent
    data object OverviewV2 : OverviewContent
    data object Loading : OverviewContent
    data object PinUnlock : OverviewContent
    data object Alarm : OverviewContent
    data object NoSystem : OverviewContent
    data object WaitingForActivation : OverviewContent
}
