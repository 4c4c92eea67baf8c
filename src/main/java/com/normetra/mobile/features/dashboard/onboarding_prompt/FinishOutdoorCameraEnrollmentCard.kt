/*
 * Shows an onboarding card asking the user to finish outdoor camera enrollment, with its four
 * texts loaded as Contentful strings. The outer composable gets a ContentfulStringCatalog from
 * Koin, collects the strings for four ids and passes them as plain text to the content composable,
 * which draws the card. The content composable never touches the catalog, so it can be called with
 * fixed strings.
 */
package com.normetra.mobile.features.dashboard.onboarding_prompt

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.normetra.contentful.ContentfulStringId
import com.normetra.mobile.compose_ui.dsm.onBoardingCard.BarColor
import com.normetra.mobile.compose_ui.dsm.onBoardingCard.OnBoardingCard
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.contentful.strings.ContentfulStringCatalog
import com.normetra.mobile.features.dashboard.onboarding.OnboardingPromptLastCall
import org.koin.compose.koinInject

/**
 * These four ids are requested together as one set and then used as keys into the returned map, so
 * each must match the key the catalog emits.
 */
private val titleId = ContentfulStringId("6K1LQXsVG91OXmJw0Wk1VT")
private val bodyId = ContentfulStringId("426HQNmFSfIfCejZdse3gl")
private val primaryButtonId = ContentfulStringId("614QZWRvJzLQbH8gw401W4")
private val secondaryButtonId = ContentfulStringId("5sGxUWAvOVZWNygnt1uC1V")

@Composable
fun FinishOutdoorCameraEnrollmentCard(
    modifier: Modifier = Modifier,
    onAccept: () -> Unit,
    onDismiss: (OnboardingPromptLastCall) -> Unit,
    stringsCatalog: ContentfulStringCatalog = koinInject()
) {
    // The flow is collected only while the lifecycle is at least started, and each new map it
    // emits recomposes the card with the new texts.
    val stringMap by stringsCatalog.getStrings(
        setOf(
            titleId,
            bodyId,
            primaryButtonId,
            secondaryButtonId
        )
    ).collectAsStateWithLifecycle(initialValue = emptyMap())

    // A missing key gives null, which is shown as empty text, so the card shows
    // no text until the string arrives.
    FinishOutdoorCameraEnrollmentCardContent(
        modifier = modifier,
        title = stringMap[titleId]?.toString().orEmpty(),
        body = stringMap[bodyId]?.toString().orEmpty(),
        primaryCta = stringMap[primaryButtonId]?.toString().orEmpty(),
        secondaryCta = stringMap[secondaryButtonId]?.toString().orEmpty(),
        onAccept = onAccept,
        onDismiss = onDismiss
    )
}

@Composable
fun FinishOutdoorCameraEnrollmentCardContent(
    modifier: Modifier = Modifier,
    title: String,
    body: String,
    primaryCta: String,
    secondaryCta: String,
    onAccept: () -> Unit,
    onDismiss: (OnboardingPromptLastCall) -> Unit
) {
    // The accept button calls onAccept directly, while the dismiss button always reports
    // OnboardingPromptLastCall.NA, so callers get no other value from this card.
    OnBoardingCard(
        modifier = modifier,
        color = BarColor.YELLOW,
        title = title,
        body = body,
        primaryButtonText = primaryCta,
        secondaryButtonText = secondaryCta,
        primaryButtonOnClick = onAccept,
        secondaryButtonOnClick = { onDismiss(OnboardingPromptLastCall.NA) }
    )
}

@Preview
@Composable
private fun FinishOutdoorCameraEnrollmentCardPreview() = SsTheme {
    // No catalog is passed here, so the preview also gets it through koinInject.
    FinishOutdoorCameraEnrollmentCard(
        onAccept = {},
        onDismiss = { _ -> }
    )
}
