/*
 * Holds what a banner shows; defaults give an info banner with empty text and no link.
 */
package com.normetra.mobile.ui_library.dsm

import android.view.View
import com.normetra.mobile.compose_ui.dsm.BannerType

internal data class BannerUiState(
    val type: BannerType = BannerType.Info,
    val description: CharSequence = "",
    val linkText: CharSequence? = null,
    val linkListener: View.OnClickListener? = null
)
