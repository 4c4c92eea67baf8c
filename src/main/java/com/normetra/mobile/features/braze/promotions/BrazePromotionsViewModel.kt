/*
 * Turns the repository's promotion stream into screen state and records card impressions and
 * clicks. Each emission is sorted by priority, wrapped as Loaded, and every card in it is logged
 * as viewed before the state is published; logClick reports taps the same two ways, to the
 * repository and to analytics.
 */
package com.normetra.mobile.features.braze.promotions

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.normetra.mobile.features.braze.BrazeAnalytics
import com.normetra.mobile.features.braze.repository.BrazeContentCardRepository
import com.normetra.mobile.features.braze.repository.BrazePromotionCard

import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn

internal class BrazePromotionsViewModel(
    private val brazeRepository: BrazeContentCardRepository,
    private val analytics: BrazeAnalytics,
) : ViewModel() {
    /**
     * Loading until the first emission; sortedBy is ascending, so priorities 3, 1, 2 display as 1,
     * 2, 3. Upstream stops five seconds after the last subscriber leaves.
     */
    val uiState: StateFlow<BrazePromotionsUiState> = brazeRepository.promotions
        .map { promotions ->
            BrazePromotionsUiState.Loaded(
                promotions = promotions.sortedBy { it.priority }
            )
        }
        .onEach { state ->
            // Track impressions when cards are shown
            state.promotions.forEach { promotion ->
                brazeRepository.logImpression(promotion.id)
                analytics.promotionViewed(
                    id = promotion.id,
                    title = promotion.title,
                )
            }
        }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5_000),
            initialValue = BrazePromotionsUiState.Loading,
        )

    fun logClick(promotionCard: BrazePromotionCard) {
        brazeRepository.logClick(promotionCard.id)
        analytics.promotionActionClicked(
            id = promotionCard.id,
            title = promotionCard.title,
        )
    }
}
