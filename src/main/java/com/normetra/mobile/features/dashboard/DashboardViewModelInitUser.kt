/*
 * Refreshes the user account and the dashboard content, first showing cached location data unless
 * the refresh is forced or the no-connection screen is up. With no network, or when the account
 * fetch or content load throws, the UI state gets an error message instead. Cancellation is
 * rethrown so the coroutine stops as usual, and the finally block emits the refresh-completed
 * event on every path.
 */
package com.normetra.mobile.features.dashboard

import timber.log.Timber
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope

internal suspend fun DashboardViewModel.initUser(
    scope: CoroutineScope,
    forceUpdate: Boolean,
    isNoConnectionDisplayed: Boolean,
    isLaunchedFromLogin: Boolean
) {
    try {
        if (!forceUpdate && !isNoConnectionDisplayed)
            initWithCachedLocation(forceUpdate)
        if (connectivityRepository.isNetworkAvailable().not()) {
            updateUiStateWithErrorMessage("GET user account locations called with no network")
        } else {
            // Fetch the user account
            val userAccount = userAccountRepository.refreshUserAccount()
            // Load the dashboard content and update the UI with it
            val updatedLocationDetails = getDashboardContent(userAccount, isLaunchedFromLogin, forceUpdate, scope)
            updateUiState(userAccount, updatedLocationDetails)
        }
    } catch (ex: CancellationException) {
        throw ex; // We don't consider this exception as error
    } catch (ex: Exception) {
        Timber.w(ex, "UserAccount refresh failed")
        updateUiStateWithErrorMessage("GET user account locations unavailable")
    } finally {
        emitRefreshDataCompletedEvent()
    }
}
