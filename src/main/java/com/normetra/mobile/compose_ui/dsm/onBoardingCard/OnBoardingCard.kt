package com.normetra.mobile.compose_ui.dsm.onBoardingCard

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.normetra.mobile.compose_ui.blueprint.cards.cardDefaultElevation

/**
 * Shared card dimensions; start padding is 24dp while end padding is 20dp.
 */
object OnBoardingCard {
    val shape: RoundedCornerShape = RoundedCornerShape(3.dp)
    /**
     * Follows the shared card elevation, so changing that changes this.
     */
    val elevation: Dp = cardDefaultElevation
    val colorBarHeight: Dp = 6.dp
    val contentPaddingStart: Dp = 24.dp
    val contentPaddingEnd: Dp = 20.dp
    val contentPaddingTop: Dp = 20.dp
    val contentPaddingBottom: Dp = 16.dp
    val iconMaxSize: Dp = 48.dp
}
