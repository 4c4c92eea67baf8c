/*
 * Defines an onboarding card composable, its shared dimensions and its design previews.
 * OnBoardingCard takes a title plus an optional bar color, icon, body and two buttons, and
 * forwards every argument unchanged to OnBoardingBaseCard. Its only own decision is whether to
 * hand that call a body content slot. The OnBoardingCard object holds the dimension constants
 * under the same name as the function. The previews render the card inside SsTheme, and one of
 * them toggles isLoading to show the loading state.
 */
package com.normetra.mobile.compose_ui.dsm.onBoardingCard

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.normetra.mobile.compose_ui.blueprint.cards.cardDefaultElevation
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.normetra.mobile.compose_ui.R
import com.normetra.mobile.compose_ui.theme.BodyLargeText
import com.normetra.mobile.compose_ui.theme.PreviewSsTdd
import com.normetra.mobile.compose_ui.theme.SsTheme
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Fixed measurements for the card, read as OnBoardingCard.shape and so on; Kotlin lets this object
 * and the composable function share a name. Start padding is 24dp while end padding is 20dp.
 */
object OnBoardingCard {
    val shape: RoundedCornerShape = RoundedCornerShape(3.dp)
    /**
     * Taken from the card blueprint's default elevation, so a change there changes this card too.
     */
    val elevation: Dp = cardDefaultElevation
    val colorBarHeight: Dp = 6.dp
    val contentPaddingStart: Dp = 24.dp
    val contentPaddingEnd: Dp = 20.dp
    val contentPaddingTop: Dp = 20.dp
    val contentPaddingBottom: Dp = 16.dp
    val iconMaxSize: Dp = 48.dp
}

@PreviewSsTdd
@Composable
private fun OnBoardingCardPreview() {
    // Kept in remember so the flag survives recompositions; writing it recomposes the preview and
    // passes the new value into the card.
    var isLoading by remember { mutableStateOf(true) }

    // Simulates a loading state that ends after two seconds
    LaunchedEffect(isLoading) {
        // The effect is keyed on isLoading, so it restarts when the flag flips to false, and this
        // check stops that second run from scheduling another delay. Trace: the flag starts true,
        // is set false after 2000 ms, then the effect reruns and does nothing.
        if(isLoading) {
            // The child coroutine belongs to the effect's scope, so it is cancelled if the effect
            // leaves the composition before the delay ends.
            launch {
                delay(2000)
                isLoading = false
            }
        }
    }
    
    SsTheme {
        Column(
            modifier = Modifier
                .background(color = SsTheme.colors.bgPageVar)
                .verticalScroll(rememberScrollState())
                .fillMaxSize()
                .padding(horizontal = 12.dp)
        ) {
            // Vertical padding of 24dp on an empty Spacer gives it 48dp of height, which pushes
            // the card down from the top.
            Spacer(modifier = Modifier.padding(vertical = 24.dp))
            OnBoardingCard(
                color = BarColor.RED,
                icon = painterResource(id = R.drawable.ic_warning_exclamation),
                contentDescription = stringResource(id = R.string.place_holder_text),
                title = stringResource(id = R.string.place_holder_text),
                body = stringResource(id = R.string.place_holder_text),
                primaryButtonText = stringResource(id = R.string.time_icon_content_description),
                secondaryButtonText = stringResource(R.string.delayed_processing_cancel_alarm),
                primaryButtonOnClick = { },
                secondaryButtonOnClick = { },
                isLoading = isLoading
            )
        }
    }
}

/**
 * Default implementation of an onboarding card, with a title, a body (optional) and optional buttons.
 *
 * @param color Color of the background bar
 * @param icon (Optional) Painter to be displayed as an icon
 * @param contentDescription content description for icon to support talk back. Leave null if decorative.
 * @param title Title text of this card.
 * @param body Main text of this card
 * @param primaryButtonText Text for the button.
 * @param secondaryButtonText Text for the button.
 * @param primaryButtonOnClick Action for the button.
 * @param secondaryButtonOnClick Action for the button.
 * @param isLoading indicator for onboarding card button loading
 * @param modifier Modifier to be applied to this composable.
 */
@Composable
fun OnBoardingCard(
    color: BarColor? = null,
    icon: Painter? = null,
    contentDescription: String? = null,
    title: String,
    body: String? = null,
    primaryButtonText: String? = null,
    secondaryButtonText: String? = null,
    primaryButtonOnClick: (() -> Unit)? = null,
    secondaryButtonOnClick: (() -> Unit)? = null,
    isLoading: Boolean = false,
    modifier: Modifier = Modifier
) {
    // Both branches forward the same arguments and differ only in content. With no body the
    // content slot is null rather than an empty lambda.
    if (body == null) {
        OnBoardingBaseCard(
            modifier = modifier,
            color = color,
            icon = icon,
            iconContentDescription = contentDescription,
            title = title,
            primaryButtonText = primaryButtonText,
            secondaryButtonText = secondaryButtonText,
            primaryButtonOnClick = primaryButtonOnClick,
            secondaryButtonOnClick = secondaryButtonOnClick,
            isLoading = isLoading,
            content = null
        )
    } else {
        // Here body is smart-cast to String, so the lambda can hand it to BodyLargeText without a
        // null check.
        OnBoardingBaseCard(
            modifier = modifier,
            color = color,
            icon = icon,
            iconContentDescription = contentDescription,
            title = title,
            primaryButtonText = primaryButtonText,
            secondaryButtonText = secondaryButtonText,
            primaryButtonOnClick = primaryButtonOnClick,
            secondaryButtonOnClick = secondaryButtonOnClick,
            isLoading = isLoading,
            content = { BodyLargeText(text = body)}
        )
    }
}

/**
 * Smallest preview: only bar color, icon and title are set, so body, buttons and isLoading fall
 * back to their defaults.
 */
@PreviewSsTdd
@Composable
private fun OnBoardingCardWithTitlePreview() {
    SsTheme {
        OnBoardingCard(
            color = BarColor.RED,
            icon = painterResource(id = R.drawable.ic_warning_exclamation),
            contentDescription = stringResource(id = R.string.place_holder_text),
            title = stringResource(id = R.string.place_holder_text)
        )
    }
}

/**
 * Preview with a body but no buttons, which exercises the branch that passes a content slot.
 */
@PreviewSsTdd
@Composable
private fun OnBoardingCardWithTitleAndBodyPreview() {
    SsTheme {
        OnBoardingCard(
            color = BarColor.RED,
            icon = painterResource(id = R.drawable.ic_warning_exclamation),
            contentDescription = stringResource(id = R.string.place_holder_text),
            title = stringResource(id = R.string.place_holder_text),
            body = stringResource(id = R.string.place_holder_text)
        )
    }
}
