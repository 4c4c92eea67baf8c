/*
 * Holds the password-entry logic for the Wi-Fi input flow. It reads the current state from the
 * shared repository, checks password length against an inclusive range and writes only valid
 * passwords back, reporting screen views and submissions to analytics.
 */
package com.normetra.mobile.features.wifi_input.password

import androidx.lifecycle.ViewModel

import com.normetra.mobile.core.models.CharSequenceHolder
import com.normetra.mobile.features.wifi_input.R
import com.normetra.mobile.features.wifi_input.WiFiInputRepository
import com.normetra.mobile.features.wifi_input.WiFiInputState

class WiFiPasswordInputViewModel(
    private val repository: WiFiInputRepository,
    private val analytics: WiFiPasswordInputAnalytics,
    val label: CharSequenceHolder?,
    private val range: IntRange
) : ViewModel() {

    /**
     * Throws if the repository has no name yet, so setName must run before this is read.
     */
    val headline: CharSequenceHolder.Formatted get() = CharSequenceHolder.Formatted(R.string.wifi_password_input_headline, state.name!!)
    val minCharacterCount: Int get() = range.first
    val maxCharacterCount: Int get() = range.last
    /**
     * Re-read on every access, so the derived properties always reflect the repository's latest
     * value.
     */
    internal val state: WiFiInputState get() = repository.state.value
    val password: String? get() = state.password

    fun onViewed() = analytics.onScreenViewed()
    /**
     * The range is inclusive at both ends: with 8..31, lengths 8 and 31 pass, while 7 and 32 fail.
     */
    fun isValid(password: String): Boolean = password.length in range

    fun submitPassword(password: String): Boolean {
        // Logged before validation, so rejected attempts are counted too.
        analytics.onPasswordSubmitted()
        val isValid = isValid(password)
        if (isValid) {
            repository.setPassword(password)
        }
        return isValid
    }
}
