/*
 * Holds the fixed content of a device setup tips screen: a label, headline, supporting text,
 * button text and three bullet items. All of it is built from string and drawable resource
 * references rather than resolved text. Every property has a default, so a no-argument instance
 * yields the full screen content.
 */
package com.normetra.mobile.features.device_onboarding

import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.utility.LocalImageResource
import com.normetra.mobile.core.models.CharSequenceHolder

/**
 * Overriding any one property replaces only that piece and keeps the other defaults.
 */
data class MountDevicesTipsUiState(
    val label: CharSequenceHolder = CharSequenceHolder.Resource(R.string.what_to_expect),
    val headline: CharSequenceHolder = CharSequenceHolder.Resource(R.string.device_setup_tips_headline),
    val supportingText: CharSequenceHolder = CharSequenceHolder.Resource(R.string.device_setup_tips_body_text),
    val buttonText: CharSequenceHolder = CharSequenceHolder.Resource(R.string.device_setup_tips_get_started),
    val bulletListItems: List<MountDevicesTipsBulletItem> = listOf(
        MountDevicesTipsBulletItem(
            CharSequenceHolder.Resource(R.string.pair_it),
            LocalImageResource(R.drawable.il_tip_pair_device),
            CharSequenceHolder.Resource(R.string.connect_device_to_bs_description)
        ),
        MountDevicesTipsBulletItem(
            CharSequenceHolder.Resource(R.string.name_it),
            LocalImageResource(R.drawable.il_tip_name_device),
            CharSequenceHolder.Resource(R.string.name_device_description)
        ),
        MountDevicesTipsBulletItem(
            CharSequenceHolder.Resource(R.string.mount_it),
            LocalImageResource(R.drawable.il_tip_mount_device),
            CharSequenceHolder.Resource(R.string.mount_device_description)
        )
    )
)
