/*
 * Fills the available height with a column of skeleton loading bars. skeletonPlaceholderLambda
 * hosts boxWithConstraintsContent inside BoxWithConstraints, which supplies maxHeight. The content
 * then computes how many bars fit in that height and how much taller to make each one.
 */
package com.normetra.mobile.compose_ui.dsm.loaders

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

object ComposableSingletons {

    object SkeletonPlaceholderKt {

        /**
         * The ratio of usable height to one bar plus its gap is a Float, and toInt truncates it to
         * the bar count. For a ratio of 5.5, five bars are drawn, and each grows by
         * placeHolderSize times 0.5 divided by 5.5.
         */
        val boxWithConstraintsContent: @Composable BoxWithConstraintsScope.() -> Unit =
            {
                val height = maxHeight
                val placeholderWithPaddingHeightDp = (placeHolderSize + paddingBetweenPlaceholder)
                val wholePlaceHoldersToCoverScreen =
                    ((height - (outerPadding + paddingBetweenPlaceholder)) / placeholderWithPaddingHeightDp)
                // Fractional leftover of the available height, spread across the whole placeholders
                val remainingPiecesOfPlaceholder =
                    placeHolderSize * ((((height - (outerPadding + paddingBetweenPlaceholder)) / placeholderWithPaddingHeightDp) % wholePlaceHoldersToCoverScreen.toInt()) / (((height - (outerPadding + paddingBetweenPlaceholder)) / placeholderWithPaddingHeightDp)))

                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Offsets the first bar from the top by outerPadding, matching the
                    // outerPadding subtracted from the height above.
                    Spacer(modifier = Modifier.padding(top = outerPadding))
                    // If the ratio is below 1, toInt gives 0 and no bars are drawn.
                    for (x in 0 until wholePlaceHoldersToCoverScreen.toInt()) {
                        // Only the first bar spans the full width; each later bar takes 90
                        // percent, so the rows look uneven.
                        Box(
                            modifier = Modifier
                                .padding(
                                    start = outerPadding,
                                    end = outerPadding,
                                    bottom = paddingBetweenPlaceholder
                                )
                                .fillMaxWidth(if (x > 0) 0.9f else 1.0f)
                                .height(placeHolderSize.plus(remainingPiecesOfPlaceholder))
                                .skeletonPlaceholder()
                        )
                    }
                }
            }

        /**
         * Entry point; BoxWithConstraints is needed so the content can read maxHeight.
         */
        val skeletonPlaceholderLambda: @Composable () -> Unit =
            {
                BoxWithConstraints(content = boxWithConstraintsContent)
            }

    }
}
