/*
 * Holds the fixed text and the character limit for the custom-name screen, and passes its two user
 * events straight to the injected analytics. It keeps no mutable state.
 */
package com.normetra.mobile.feature.choose_name.custom_name

import androidx.lifecycle.ViewModel

import com.normetra.mobile.core.models.CharSequenceHolder
import com.normetra.mobile.feature.choose_name.R

class CustomNameViewModel(
    private val analytics: CustomNameAnalytics,
    val label: CharSequenceHolder?,
    val body: CharSequenceHolder,
    val saveButton: CharSequenceHolder = CharSequenceHolder.Resource(R.string.custom_name_save_button),
    val currentName: String? = null,
    val maxCharacterCount: Int
) : ViewModel() {

    fun onScreenViewed() {
        analytics.onScreenViewed()
    }

    /**
     * The name is passed on exactly as given. Nothing here trims it or checks it against
     * maxCharacterCount.
     */
    fun onNameSubmitted(customName: String) {
        analytics.onNameSubmitted(customName)
    }
}
