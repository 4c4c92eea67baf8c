/*
 * Keeps fixed composable lambdas for the loaded system screen as top-level values, so every caller
 * reuses the same instance. One draws a tinted search icon. One shows an upsell pill with the
 * premium-feature label. The other seven are empty ListCardContentScope bodies. None reads
 * parameters or state, so the output never depends on the caller.
 */
package com.normetra.mobile.features.dashboard.my_system

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import com.normetra.mobile.compose_ui.R
import com.normetra.mobile.compose_ui.blueprint.cards.list_card.ListCardContentScope
import com.normetra.mobile.compose_ui.blueprint.pill.Pill
import com.normetra.mobile.compose_ui.blueprint.pill.Use
import com.normetra.mobile.compose_ui.theme.SsTheme

/**
 * The suppression only silences naming checks on these numbered properties and has no runtime
 * effect.
 */
@Suppress("ObjectPropertyName", "TopLevelPropertyNaming")
internal val lambda1260104141: @Composable () -> Unit = @Composable {
    // The null contentDescription marks the icon as decorative for accessibility services; the
    // tint is read from SsTheme, so it follows the active theme.
    Icon(
        painter = painterResource(R.drawable.ic_search),
        contentDescription = null,
        tint = SsTheme.colors.buttonAction
    )
}

/**
 * An empty body, so a list card given this content draws nothing in that slot.
 */
@Suppress("ObjectPropertyName", "TopLevelPropertyNaming")
internal val lambda165883076: @Composable ListCardContentScope.() -> Unit = @Composable {
}

@Suppress("ObjectPropertyName", "TopLevelPropertyNaming")
internal val lambda1033581800: @Composable ListCardContentScope.() -> Unit = @Composable {
}

@Suppress("ObjectPropertyName", "TopLevelPropertyNaming")
internal val lambda339215813: @Composable ListCardContentScope.() -> Unit = @Composable {
}

@Suppress("ObjectPropertyName", "TopLevelPropertyNaming")
internal val lambda1633504884: @Composable ListCardContentScope.() -> Unit = @Composable {
}

@Suppress("ObjectPropertyName", "TopLevelPropertyNaming")
internal val lambda221459689: @Composable ListCardContentScope.() -> Unit = @Composable {
}

@Suppress("ObjectPropertyName", "TopLevelPropertyNaming")
internal val lambda1735290092: @Composable ListCardContentScope.() -> Unit = @Composable {
}

@Suppress("ObjectPropertyName", "TopLevelPropertyNaming")
internal val lambda315659769: @Composable () -> Unit = @Composable {
    // The label is resolved from resources during composition, so it follows the current locale.
    Pill(text = stringResource(com.normetra.mobile.R.string.premium_feature), use = Use.Upsell)
}

@Suppress("ObjectPropertyName", "TopLevelPropertyNaming")
internal val lambda1204235954: @Composable ListCardContentScope.() -> Unit = @Composable {
}
