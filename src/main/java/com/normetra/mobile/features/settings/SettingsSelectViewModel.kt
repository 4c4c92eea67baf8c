/*
 * Builds the settings selection screen's state from the logged-in user, the current SID and a
 * remote config flag. The flow resolves the user, then the SID, then that user's subscription for
 * the SID. It emits LoadFailed at the first missing piece, or else a Loaded state from
 * uiStateForSubscription. stateIn shares the result in viewModelScope and starts as Loading.
 */
package com.normetra.mobile.features.settings

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.normetra.mobile.data.repositories.RemoteConfigRepository
import com.normetra.mobile.data.usecase.GetUserUseCase
import com.normetra.mobile.network.yodaservice.common.SsSubscription
import com.normetra.mobile.network.yodaservice.enums.RemoteControl
import com.normetra.mobile.utils.SettingsAccessUtility
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.WhileSubscribed
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.stateIn

class SettingsSelectViewModel(
    private val getUserUseCase: GetUserUseCase,
    sidLiveData: LiveData<String>,
    private val remoteConfigRepository: RemoteConfigRepository
) : ViewModel() {
    /**
     * WhileSubscribed keeps the upstream running for 5 seconds after the last collector leaves. A
     * collector arriving after that restarts the flow, which reads the user and SID again.
     */
    val uiState: StateFlow<UiState> = flow {
        val user = getUserUseCase() ?: run {
            emit(UiState.LoadFailed(IllegalStateException("User not logged in")))
            return@flow
        }

        // Only the LiveData's current value is read, not observed, so a later SID change is not
        // picked up until the flow restarts.
        val sid = sidLiveData.value ?: run {
            emit(UiState.LoadFailed(IllegalStateException("SID not configured")))
            return@flow
        }

        val locationSubscriptionWrapper = user.getSubscriptionForSid(sid) ?: run {
            emit(UiState.LoadFailed(IllegalStateException("User does not have SID $sid")))
            return@flow
        }

        emit(uiStateForSubscription(locationSubscriptionWrapper))
    }.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(5.toDuration(DurationUnit.SECONDS)),
        UiState.Loading
    )

    private fun uiStateForSubscription(subscription: SsSubscription): UiState {
        val pinUnlockActive = subscription.subscriptionFeatures.remoteControl.contains(RemoteControl.ARM_DISARM)

        // Address lines are blank for an inactive subscription. Pin unlock shows only when the
        // subscription is active, not yet pin-unlocked, and offers ARM_DISARM remote control.
        // Scheduled arming needs both the remote config flag and access. A system version of 1
        // shows the SS1 upgrade.
        return UiState.Loaded(
            locationAddress1 = if (subscription.isActive) subscription.location.locationNameOrStreet1 else "",
            locationAddress2 = if (subscription.isActive) subscription.location.blankOrStreet2 else "",
            isDisplayingGeneralSettings = SettingsAccessUtility.hasAccessToGeneralSettings(subscription),
            isDisplayingDeviceSettings = SettingsAccessUtility.hasAccessToDeviceSettings(subscription),
            isDisplayingCameraSettings = SettingsAccessUtility.hasAccessToCameraSettings(subscription),
            isDisplayingArmingReminders = SettingsAccessUtility.hasAccessToArmingReminders(subscription),
            isDisplayingScheduledArming = remoteConfigRepository.isScheduledArmingEnabled && SettingsAccessUtility.hasAccessToScheduledArming(subscription),
            isDisplayingSS1Upgrade = subscription.location.system.version == 1,
            isDisplayingPinUnlock = !subscription.isPinUnlocked && pinUnlockActive && subscription.isActive,
            isSS3 = subscription.location.system.isSS3,
        )
    }
}
