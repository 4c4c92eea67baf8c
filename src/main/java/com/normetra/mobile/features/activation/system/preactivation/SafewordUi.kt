/*
 * Display state for the safeword field: masked text, validity, visibility.
 */
package com.normetra.mobile.features.activation.system.preactivation

import androidx.compose.runtime.Stable

@Stable
data class SafewordUi(val maskedSafeword: String?, val isValid: Boolean, val isVisible: Boolean = false)
