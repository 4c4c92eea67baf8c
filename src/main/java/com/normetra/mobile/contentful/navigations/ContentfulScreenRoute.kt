package com.normetra.mobile.contentful.navigations

import androidx.navigation3.runtime.NavKey
import com.normetra.mobile.network.yodaservice.enums.SsCountry
import kotlinx.serialization.Serializable

/**
 * One Contentful screen as a navigation destination. depth counts the screens pushed since the
 * flow's first one; label is the string resource shown for the flow, if any.
 */
@Serializable
data class ContentfulScreenRoute(
    val screenId: String? = null,
    val country: SsCountry? = null,
    val label: Int? = null,
    val depth: Int = 0,
) : NavKey
