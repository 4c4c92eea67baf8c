/*
 * Turns the current location stream into the state of the push-notification explanation screen,
 * and forwards the screen's user actions to PushNotificationAnalytics. uiState starts as Loading
 * and becomes Loaded once the repository emits a location. Eligible locations get the
 * outdoor-monitoring list and illustration, and all others get the general ones.
 */
package com.normetra.mobile.features.dashboard.allow_push_notifications

import android.content.SharedPreferences
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.normetra.mobile.R
import com.normetra.mobile.data.repositories.location.LocationDetailsRepository
import com.normetra.mobile.features.outdoor_monitoring.data.ext.isLocationEligibleForOutDoorMonitoring
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest

/**
 * The repository is only read while uiState is built, so it is not kept as a property.
 */
class AllowPushNotificationsViewModel(
    locationDetailsRepository: LocationDetailsRepository,
    private val analytics: PushNotificationAnalytics,
    private val sharedPreferences: SharedPreferences
) : ViewModel()
{
    /**
     * transformLatest drops the work for an older location when a newer one arrives. Eagerly
     * starts collecting on viewModelScope at construction, so Loading lasts only until the first
     * location emission.
     */
    val uiState: StateFlow<AllowPushNotificationsUiState> = locationDetailsRepository.currentLocationFlow
        .transformLatest { currentLocationDetails ->
            if (currentLocationDetails.isLocationEligibleForOutDoorMonitoring()) {
                emitAll(
                    flowOf(
                        AllowPushNotificationsUiState.Loaded(
                            AllowPushNotificationsDetails(
                                notificationsAlarmList = NOTIFICATIONS_ALARM_LIST_ODMON,
                                notificationsIllustration = R.drawable.il_push_notifications_odm
                            )
                        )
                    )
                )
            } else {
                emitAll(
                    flowOf(
                        AllowPushNotificationsUiState.Loaded(
                            AllowPushNotificationsDetails(
                                notificationsAlarmList = NOTIFICATIONS_ALARM_LIST_ALL_PLANS,
                                notificationsIllustration = R.drawable.il_push_notifications_all_plans
                            )
                        )
                    )
                )
            }
        }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.Eagerly,
            initialValue = AllowPushNotificationsUiState.Loading
    )

    /**
     * The flag goes through apply, which updates the in-memory preferences at once and writes to
     * disk in the background, before the view event is logged.
     */
    fun handlePushNotificationsPermissionsShown() {
        sharedPreferences.edit()
            .putBoolean("push_notification_permissions_shown", true)
            .apply()
        analytics.notificationExplanationViewed()
    }

    /**
     * Each result logs exactly one of the granted or denied events.
     */
    fun handlePermissionResult(isGranted: Boolean) {
        if (isGranted) {
            analytics.notificationPermissionGranted()
        } else {
            analytics.notificationPermissionDenied()
        }
    }

    fun notificationExplanationDeclined() {
        analytics.notificationExplanationDeclined()
    }

    fun notificationExplanationAccepted() {
        analytics.notificationExplanationAccepted()
    }
}
