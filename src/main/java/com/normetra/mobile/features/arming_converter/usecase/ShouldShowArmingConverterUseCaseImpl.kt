/*
 * Shows the converter prompt only while a remote config flag is on and no shown-flag is stored for
 * the reminder; marking it shown writes that flag to SharedPreferences.
 */
package com.normetra.mobile.features.arming_converter.usecase

import android.content.SharedPreferences
import androidx.core.content.edit
import com.normetra.mobile.config.RemoteConfigRepository
import com.normetra.mobile.data.repositories.IdentityRepository

class ShouldShowArmingConverterUseCaseImpl(
    private val userId: String,
    private val remoteConfigRepository: RemoteConfigRepository,
    private val identityRepository: IdentityRepository,
    private val prefs: SharedPreferences
) : ShouldShowArmingConverterUseCase {
    override fun shouldShowArmingConverter(reminderId: String): Boolean {
        return remoteConfigRepository.isArmingConverterToScheduledEnable && !prefs.getBoolean(key(reminderId), false)
    }

    override fun armingConverterShown(reminderId: String) {
        prefs.edit {
            putBoolean(key(reminderId), true)
        }
    }

    /**
     * The key combines device id, user id and reminder id, so each device and user pair tracks
     * each reminder separately.
     */
    private fun key(reminderId: String) =
        "arming_converter_prompt_shown-${identityRepository.deviceId}-$userId-$reminderId"
}
