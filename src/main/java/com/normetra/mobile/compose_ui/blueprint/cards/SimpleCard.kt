/*
 * Draws a clickable Material 3 card across the full width, filled with the theme's surface colour
 * and raised by the shared cardDefaultElevation, with the caller's content laid out in the card's
 * column.
 */
package com.normetra.mobile.compose_ui.blueprint.cards

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.normetra.mobile.compose_ui.theme.SsTheme

/**
 * A full-width surface card with the blueprint elevation; the whole card answers [onClicked].
 */
@Composable
fun SimpleCard(
    modifier: Modifier = Modifier,
    onClicked: () -> Unit,
    content: @Composable ColumnScope.() -> Unit,
) {
    // Handing onClicked to Card's onClick makes the whole surface one click target.
    Card(
        onClick = onClicked,
        modifier = modifier.fillMaxWidth(),
        colors = CardDefaults.cardColors(containerColor = SsTheme.colors.bgSurface),
        elevation = CardDefaults.cardElevation(defaultElevation = cardDefaultElevation),
        content = content,
    )
}
