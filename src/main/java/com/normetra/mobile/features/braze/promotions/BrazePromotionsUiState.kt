/*
 * Screen state is either Loading, before any cards arrive, or Loaded with cards, defaulting to
 * empty.
 */
package com.normetra.mobile.features.braze.promotions

import com.normetra.mobile.features.braze.repository.BrazePromotionCard

sealed interface BrazePromotionsUiState {
    data object Loading : BrazePromotionsUiState

    data class Loaded(
        val promotions: List<BrazePromotionCard> = emptyList(),
    ) : BrazePromotionsUiState
}
