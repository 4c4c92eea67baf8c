/*
 * Keeps the terms pages as lazy bitmaps, so each page image is built only when first read,
 * together with the current download event.
 */
package com.normetra.mobile.features.beta_hub.onboarding

import androidx.compose.ui.graphics.ImageBitmap

data class BetaHubTermsServiceDownloadUiState(
  val pages: List<Lazy<ImageBitmap>> = emptyList(),
  val event: BetaHubTermsServiceDownloadEvent = BetaHubTermsServiceDownloadEvent.Idle,
)
