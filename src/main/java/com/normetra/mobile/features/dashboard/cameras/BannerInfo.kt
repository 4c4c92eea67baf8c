/*
 * Groups a banner's kind with its message text and an optional action label.
 */
package com.normetra.mobile.features.dashboard.cameras

import com.normetra.mobile.core.models.CharSequenceHolder

data class BannerInfo(
    val type: BannerInfoType,
    val message: CharSequenceHolder,
    val actionText: CharSequenceHolder? = null
)
