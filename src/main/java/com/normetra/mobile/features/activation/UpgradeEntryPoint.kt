/*
 * Serializable navigation key built on SSNavKey with ProcessingType.Blocker; source is required
 * and contentfulId is null when not passed.
 */
package com.normetra.mobile.features.activation

import com.normetra.mobile.core.navigation.ProcessingType
import com.normetra.mobile.core.navigation.SSNavKey
import kotlinx.serialization.Serializable

@Serializable
data class UpgradeEntryPoint(
    val source: String,
    val contentfulId: String? = null
) : SSNavKey(ProcessingType.Blocker)
