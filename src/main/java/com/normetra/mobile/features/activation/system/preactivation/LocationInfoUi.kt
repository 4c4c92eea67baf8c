package com.normetra.mobile.features.activation.system.preactivation

import androidx.compose.runtime.Stable

/**
 * The monitored location: its name (null when not set) and its address lines, empty lines left out.
 */
@Stable
data class LocationInfoUi(val name: String?, val addressLines: List<String>)
