/*
 * Serializable navigation key that carries the content ID the practice alarm dialog loads.
 */
package com.normetra.mobile.features.dashboard

import androidx.navigation3.runtime.NavKey
import com.normetra.contentful.ContentfulId
import kotlinx.serialization.Serializable

@Serializable
data class PracticeModeTryAnAlarmDialogRoute(
    val contentfulId: ContentfulId,
) : NavKey
