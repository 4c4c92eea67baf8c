/*
 * Exposes two things to the PIN unlock help UI: a LiveData of isSS3 for the current location, and
 * the remote-config id of the help screen content.
 */
package com.normetra.mobile.features.pin_unlock

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import com.normetra.mobile.config.RemoteConfigRepository
import com.normetra.mobile.data.models.extensions.isSS3
import com.normetra.mobile.data.repositories.location.LocationDetailsRepository
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map

class PinUnlockHelpViewModel(
    locationDetailsRepository: LocationDetailsRepository,
    private val remoteConfigRepository: RemoteConfigRepository
) : ViewModel() {

    /**
     * Null locations are filtered out, so observers keep the last value instead of seeing false;
     * asLiveData collects the flow only while observed.
     */
    val ss3SystemLiveData: LiveData<Boolean> =
        locationDetailsRepository.currentLocationFlow.filterNotNull().map { it.isSS3() }.asLiveData()

    fun getPinUnlockHelpScreenId(): String =
        remoteConfigRepository.contentfulPinLockedHelpScreenId
}
