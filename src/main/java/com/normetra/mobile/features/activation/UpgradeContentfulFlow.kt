/*
 * Serializable navigation key whose three required fields, contentfulId, country and source, go to
 * the destination it opens.
 */
package com.normetra.mobile.features.activation

import androidx.navigation3.runtime.NavKey
import com.normetra.mobile.network.yodaservice.enums.SsCountry
import kotlinx.serialization.Serializable

@Serializable
data class UpgradeContentfulFlow(
    val contentfulId: String,
    val country: SsCountry,
    val source: String
) : NavKey
