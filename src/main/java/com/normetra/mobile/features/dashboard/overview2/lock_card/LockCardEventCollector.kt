/*
 * Collects lock card events and turns each into a dialog route for the supplied navigation
 * callback. StateChangeCompleted is the exception: it opens no dialog and instead increments the
 * caller-owned animation key.
 */
package com.normetra.mobile.features.dashboard.overview2.lock_card

import androidx.compose.runtime.MutableLongState
import androidx.navigation3.runtime.NavKey

import com.normetra.mobile.features.dashboard.dialogs.BsCommunicationErrorDialogRoute
import com.normetra.mobile.features.dashboard.dialogs.NoNetworkDialogRoute
import com.normetra.mobile.features.dashboard.overview.door_lock.dialogs.LockCommunicationFailureRoute
import com.normetra.mobile.features.dashboard.overview.door_lock.dialogs.LockDisabledRoute
import com.normetra.mobile.features.dashboard.overview.door_lock.dialogs.LockSlowResponseRoute

import kotlinx.coroutines.flow.FlowCollector

internal class LockCardEventCollector(
    private val animationKey: MutableLongState,
    private val onNavigateTo: (NavKey) -> Unit,
): FlowCollector<LockCardUiEvent> {
    override suspend fun emit(value: LockCardUiEvent) {
        // The when has no else branch, so it must cover every event; adding an event type requires
        // a branch here.
        val route = when (value) {
            LockCardUiEvent.BaseStationCommunicationError -> BsCommunicationErrorDialogRoute
            LockCardUiEvent.CommunicationError -> LockCommunicationFailureRoute
            LockCardUiEvent.Disabled -> LockDisabledRoute
            LockCardUiEvent.NetworkError -> NoNetworkDialogRoute
            LockCardUiEvent.SlowResponse -> LockSlowResponseRoute
            LockCardUiEvent.StateChangeCompleted ->{
                // Writing to this Compose state changes the key that readers observe.
                animationKey.longValue++
                null
            }
        }
        // Only non-null routes navigate, so StateChangeCompleted never calls onNavigateTo.
        route?.let { onNavigateTo(route) }
    }
}
