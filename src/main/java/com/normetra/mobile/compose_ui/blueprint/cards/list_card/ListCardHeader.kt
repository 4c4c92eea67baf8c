/*
 * Draws a card header made of a headline, an optional trailing composable, an optional description
 * line below, and an optional leading 32dp icon. CardHeader adds m horizontal and s vertical
 * padding to the caller's modifier. With an icon, that padded modifier goes on an outer Row and
 * the text part fills the remaining width. Without an icon, the padded modifier passes straight to
 * CardHeaderWithoutIcon. That function then picks a Column or a single row, depending on whether a
 * description exists. RowCardContent lays out the headline and rightDetail in both cases.
 */
package com.normetra.mobile.compose_ui.blueprint.cards.list_card

import androidx.annotation.DrawableRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.normetra.mobile.compose_ui.theme.BodyMediumText
import com.normetra.mobile.compose_ui.theme.HeadlineMediumText
import com.normetra.mobile.compose_ui.theme.SsTheme

@Composable
fun CardHeader(
    modifier: Modifier = Modifier,
    headline: CharSequence,
    description: CharSequence? = null,
    @DrawableRes iconRes: Int? = null,
    rightDetail: (@Composable () -> Unit)? = null,
    onClick: (() -> Unit)? = null
) {
    // In the icon branch this modifier, including anything the caller chained, lands on the outer
    // Row. The text block beside the icon starts from a fresh Modifier instead.
    val padding = modifier.padding(
        horizontal = SsTheme.spacing.m, vertical = SsTheme.spacing.s
    )

    if (iconRes != null) {
        Row(
            modifier = padding,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Icon(
                painter = painterResource(id = iconRes),
                modifier = Modifier.size(32.dp),
                contentDescription = null,
                tint = SsTheme.colors.shape,
            )

            // weight(1f) gives the text the width left after the 32dp icon and the xs gap. Long
            // headlines wrap rather than overflow the row.
            CardHeaderWithoutIcon(
                modifier = Modifier
                    .padding(start = SsTheme.spacing.xs)
                    .weight(1f),
                headline = headline,
                description = description,
                rightDetail = rightDetail,
                onClick = onClick,
            )
        }
    } else {
        CardHeaderWithoutIcon(
            modifier = padding,
            headline = headline,
            description = description,
            rightDetail = rightDetail,
            onClick = onClick,
        )
    }
}

@Composable
private fun CardHeaderWithoutIcon(
    modifier: Modifier = Modifier,
    headline: CharSequence,
    description: CharSequence? = null,
    rightDetail: (@Composable () -> Unit)? = null,
    onClick: (() -> Unit)? = null
) {
    if (description != null) {
        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.spacedBy(SsTheme.spacing.xxs),
            horizontalAlignment = Alignment.Start
        ) {
            // Only this headline row gets the click handler. Taps on the description text below it
            // are not handled.
            RowCardContent(
                modifier = Modifier
                    .fillMaxWidth()
                    .then(
                        if (onClick != null) {
                            Modifier.clickable(onClick = onClick)
                        } else {
                            Modifier
                        }
                    ),
                headline = headline,
                rightDetail = rightDetail
            )

            BodyMediumText(description)
        }
    } else {
        // Here clickable comes before the xxs vertical padding, so the touch area also covers that
        // padding.
        RowCardContent(
            modifier = modifier
                .fillMaxWidth()
                .then(if (onClick != null) Modifier.clickable(onClick = onClick) else Modifier)
                .padding(vertical = SsTheme.spacing.xxs),
            headline = headline,
            rightDetail = rightDetail
        )
    }
}

@Composable
private fun RowCardContent(
    modifier: Modifier,
    headline: CharSequence,
    rightDetail: (@Composable () -> Unit)? = null,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The weighted headline is measured after the unweighted Box. rightDetail keeps its
        // natural width, and the headline takes whatever remains.
        HeadlineMediumText(headline, Modifier.weight(1f))

        // The xxs top padding moves rightDetail down from the row's top edge.
        Box(
            modifier = Modifier.padding(top = SsTheme.spacing.xxs),
            contentAlignment = Alignment.TopStart
        ) {
            rightDetail?.invoke()
        }
    }
}
