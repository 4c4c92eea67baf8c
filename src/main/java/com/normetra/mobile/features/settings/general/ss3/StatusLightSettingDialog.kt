/*
 * Text for a two-button status light dialog: a title, a message, and the positive and negative
 * button labels.
 */
package com.normetra.mobile.features.settings.general.ss3

import com.normetra.mobile.core.models.CharSequenceHolder

data class StatusLightSettingDialog(
    val title: CharSequenceHolder,
    val message: CharSequenceHolder,
    val positiveButtonText: CharSequenceHolder,
    val negativeButtonText: CharSequenceHolder,
)
