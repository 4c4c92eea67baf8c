package com.normetra.mobile.contentful.navigations

import androidx.navigation3.runtime.NavKey
import kotlinx.serialization.Serializable

/**
 * An entry of the nested back stack that ContentfulNavGraph keeps for one Contentful flow.
 */
@Serializable
data class ContentfulScreenEntry(
    val screenId: String? = null,
    val label: Int? = null,
) : NavKey
