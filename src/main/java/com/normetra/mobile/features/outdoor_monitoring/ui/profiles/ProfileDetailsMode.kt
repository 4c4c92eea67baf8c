/*
 * Lists the parcelable modes of the profile details screen: view (with a new-profile flag), edit
 * and create.
 */
package com.normetra.mobile.features.outdoor_monitoring.ui.profiles

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed interface ProfileDetailsMode : Parcelable {
    @Parcelize
    data class View(val newProfile: Boolean = false) : ProfileDetailsMode

    @Parcelize
    data object Edit : ProfileDetailsMode

    @Parcelize
    data object Create : ProfileDetailsMode
}
