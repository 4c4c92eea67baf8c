/*
 * Serializable navigation key for activation that carries a source string and is processed as a
 * Blocker.
 */
package com.normetra.mobile.features.activation

import com.normetra.mobile.core.navigation.ProcessingType
import com.normetra.mobile.core.navigation.SSNavKey
import kotlinx.serialization.Serializable

@Serializable
data class ActivationEntryPoint(
    val source: String,
) : SSNavKey(ProcessingType.Blocker)
