/*
 * Sealed set of events for the dashboard UI, each subclass carrying only the data needed to act on
 * it: socket events, load failures with a retry value, camera and timeline navigation, page
 * changes and location updates. Because the class is sealed, an exhaustive `when` over it must
 * handle any newly added subclass.
 */
package com.normetra.mobile.features.dashboard

import com.normetra.mobile.core.models.CharSequenceHolder
import com.normetra.mobile.data.models.notifications.PushNotificationData
import com.normetra.mobile.network.yodaservice.responses.BackendErrorSS2
import com.normetra.mobile.network.yodaservice.responses.BackendErrorSS3
import com.normetra.mobile.services.socketlink.Event

sealed class DashboardUiEvent() {

    data class HandleSocketEvent(
        val event: Event,
        val isEligibleForInteractiveAlarm: Boolean,
        val isInteractiveAlarmEvent: Boolean,
    ) : DashboardUiEvent()
    /**
     * Each load-failure variant carries a `LoadFailureRetry`; they differ by cause: any throwable,
     * no network, or a typed backend error.
     */
    data class LoadFailureGeneric(val retry: LoadFailureRetry, val throwable: Throwable) :
        DashboardUiEvent()

    data class LoadFailureNoNetwork(val retry: LoadFailureRetry) : DashboardUiEvent()
    data class LoadFailureBackendErrorV3(
        val retry: LoadFailureRetry,
        val error: BackendErrorSS3
    ) : DashboardUiEvent()

    data class ViewCameraLiveView(val cameraUuid: String) : DashboardUiEvent()

    /**
     * `isUsingFilteredList` defaults to false, so callers may omit it.
     */
    data class ViewCameraRecording(
        val clipUUID: String,
        val event: Event,
        val isUsingFilteredList: Boolean = false
    ) :
        DashboardUiEvent()

    data class DemoEvent(val message: CharSequenceHolder) : DashboardUiEvent()

    data class LoadFailureBackendErrorV2(
        val retry: LoadFailureRetry,
        val error: BackendErrorSS2,
    ) : DashboardUiEvent()

    /**
     * Unlike a `data object`, this plain `object` gets no generated `toString`, so logs show its
     * class name and hash.
     */
    object RefreshUserDataCompleted : DashboardUiEvent()

    data object WelcomeNewUser : DashboardUiEvent()
    data object PushNotificationHandled : DashboardUiEvent()
    data class ViewCameraLiveViewWithPushData(val pushData: PushNotificationData) : DashboardUiEvent()
    data class SetCurrentPage(val page: DashboardTabType) : DashboardUiEvent()

    object LocationChanged : DashboardUiEvent()

    data object LocationNoLongerActive : DashboardUiEvent()

    data class ViewTimelineEvent(val event: Event) : DashboardUiEvent()

    data class LaunchContentfulFlow(val screenId: String) : DashboardUiEvent()
}
