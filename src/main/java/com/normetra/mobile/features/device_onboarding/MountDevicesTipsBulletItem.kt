package com.normetra.mobile.features.device_onboarding

import com.normetra.mobile.compose_ui.utility.ImageResource
import com.normetra.mobile.core.models.CharSequenceHolder

/**
 * One tip row: a title, an optional image and body text.
 */
data class MountDevicesTipsBulletItem(
    val title: CharSequenceHolder,
    val imageRes: ImageResource?,
    val body: CharSequenceHolder
)
