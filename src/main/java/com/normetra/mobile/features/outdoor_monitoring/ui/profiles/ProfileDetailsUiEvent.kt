package com.normetra.mobile.features.outdoor_monitoring.ui.profiles

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * One-off events of the profile details screen, kept in the saved state until handled.
 */
sealed interface ProfileDetailsUiEvent : Parcelable {

    @Parcelize
    data class NetworkCallFailed(val exception: Exception, val timestamp: Long) : ProfileDetailsUiEvent

    @Parcelize
    data class ProfileDeleted(val fromAllLocations: Boolean) : ProfileDetailsUiEvent

    @Parcelize
    data class ProfileDeleteFailed(
        val exception: Exception,
        val timestamp: Long,
        val deleteFromEverywhere: Boolean
    ) : ProfileDetailsUiEvent {
        val fromAllLocations: Boolean get() = deleteFromEverywhere
    }

    @Parcelize
    data class ProfileCreated(val profileId: String, val faceCount: Int) : ProfileDetailsUiEvent
}
