/*
 * Bundles the headline and two body texts that UiState carries, each a CharSequenceHolder.
 */
package com.normetra.mobile.features.dashboard.onboarding.video_verification

import com.normetra.mobile.core.models.CharSequenceHolder

internal data class StringResources(
    val headline: CharSequenceHolder,
    val body1: CharSequenceHolder,
    val body2: CharSequenceHolder,
)
