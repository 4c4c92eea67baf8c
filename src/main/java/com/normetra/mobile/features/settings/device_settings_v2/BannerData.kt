/*
 * Holds a settings banner's text and action label, with an optional help sheet, troubleshooting id
 * pair and url, each null by default; the type defaults to Alert.
 */
package com.normetra.mobile.features.settings.device_settings_v2

import com.normetra.contentful.ContentfulId
import com.normetra.mobile.compose_ui.dsm.BannerType
import com.normetra.mobile.contentful.model.ContentfulHelpSheet
import com.normetra.mobile.core.models.CharSequenceHolder

data class BannerData(
    val bannerText: CharSequenceHolder,
    val bannerActionText: CharSequenceHolder,
    val contentfulBottomPanel: ContentfulHelpSheet? = null,
    val troubleshootIds: Pair<ContentfulId, ContentfulId>? = null,
    val url: String? = null,
    val bannerType: BannerType = BannerType.Alert,
)
