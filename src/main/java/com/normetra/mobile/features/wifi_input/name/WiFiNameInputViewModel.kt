/*
 * Holds the Wi-Fi name screen's logic: it reads the current name from the shared repository,
 * checks its length against an inclusive range, and stores a submitted name only if it passes.
 */
package com.normetra.mobile.features.wifi_input.name

import androidx.lifecycle.ViewModel
import com.normetra.mobile.core.models.CharSequenceHolder
import com.normetra.mobile.features.wifi_input.R
import com.normetra.mobile.features.wifi_input.WiFiInputRepository

class WiFiNameInputViewModel(
    private val repository: WiFiInputRepository,
    private val analytics: WiFiNameInputAnalytics,
    val label: CharSequenceHolder?,
    private val is5GHzSupported: Boolean,
    private val range: IntRange
) : ViewModel() {
    fun onViewed() = analytics.onScreenViewed()
    val body: CharSequenceHolder.Resource?
        get() = if (is5GHzSupported) null
        else CharSequenceHolder.Resource(R.string.wifi_name_input_network_band_body)
    val minCharacterCount: Int get() = range.first
    val maxCharacterCount: Int get() = range.last
    val name: String get() = repository.state.value.name.orEmpty()

    fun submitName(name: String): Boolean {
        analytics.onNameSubmitted()
        // Analytics fires on every submit, valid or not; the repository changes only when this
        // returns true.
        return isValid(name).also { isValid -> if (isValid) repository.setName(name) }
    }

    /**
     * Both range ends count: with 1..31, an empty name fails and 31 characters pass.
     */
    fun isValid(name: String): Boolean = name.length in range
}
