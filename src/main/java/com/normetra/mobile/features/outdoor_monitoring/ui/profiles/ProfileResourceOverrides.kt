/*
 * Parcelable pair of string resource IDs with defaults, one for onboarding and one for the normal
 * flow, so a host can pass overrides through a Bundle.
 */
package com.normetra.mobile.features.outdoor_monitoring.ui.profiles

import android.os.Parcelable
import androidx.annotation.StringRes
import com.normetra.mobile.features.outdoor_monitoring.R
import kotlinx.parcelize.Parcelize

@Parcelize
data class ProfileResourceOverrides(
    @StringRes val onboardingProfileCreatedIndicator: Int = R.string.profile_details_return_button,
    @StringRes val profileCreatedIndicator: Int = R.string.profile_details_create_return_button,
) : Parcelable
