/*
 * Shows the home-widget onboarding card with its text fetched from a Contentful string catalog,
 * plus a preview that draws the same card with fixed text. The card asks the catalog for all three
 * string IDs in one set and collects the returned map as lifecycle-aware state. It looks up each
 * value by its ID and passes them to OnBoardingCard, which gets only a primary button.
 */
package com.normetra.mobile.features.dashboard.onboarding_prompt

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.normetra.contentful.ContentfulStringId
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.dsm.onBoardingCard.BarColor
import com.normetra.mobile.compose_ui.dsm.onBoardingCard.OnBoardingCard
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.contentful.strings.ContentfulStringCatalog
import org.koin.compose.koinInject

/**
 * These IDs are used twice: once in the request set and again as keys into the map the catalog
 * returns.
 */
private val titleId = ContentfulStringId("60Q196EHJboX24rSHdSqjO")
private val bodyId = ContentfulStringId("5xe497c53D0zKx9mjsgzzQ")
private val primaryButtonId = ContentfulStringId("7aQBQk0caktnu8PUzv6Ng")

// We use a single call to our catalog to retrieve all the strings we need.
private val contentfulStringIds = setOf(
    titleId,
    bodyId,
    primaryButtonId,
)

@Composable
fun SystemStateWidgetCard(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    stringsCatalog: ContentfulStringCatalog = koinInject()
) {
    // The initial empty map means the first composition shows blank texts until the catalog emits.
    // Collection stops while the lifecycle is below STARTED.
    val contentfulStrings by stringsCatalog.getStrings(contentfulStringIds)
        .collectAsStateWithLifecycle(emptyMap())

    // If the catalog leaves out a key, its text falls back to an empty string, so the card still
    // renders. The values are converted with toString() when they are passed to the card.
    val title = contentfulStrings.getOrDefault(titleId, "")
    val body = contentfulStrings.getOrDefault(bodyId, "")
    val primaryButton = contentfulStrings.getOrDefault(primaryButtonId, "")

    // Both the secondary text and the secondary handler are null, so the card offers one action.
    // The caller's onClick is forwarded unchanged.
    OnBoardingCard(
        color = BarColor.BLUE,
        icon = painterResource(R.drawable.ic_widget),
        title = title.toString(),
        body = body.toString(),
        primaryButtonText = primaryButton.toString(),
        secondaryButtonText = null,
        primaryButtonOnClick = onClick,
        secondaryButtonOnClick = null,
        modifier = modifier,
    )
}

@Composable
@PlatformDefaultPreviews
private fun PreviewSystemStateWidgetCard() {
    SsTheme {
        // The preview calls OnBoardingCard directly with literal strings. It never touches the
        // catalog or Koin injection.
        OnBoardingCard(
            color = BarColor.BLUE,
            icon = painterResource(R.drawable.ic_widget),
                title = "Add the widget",
            body = "For quicker access to your system state, add the Acme home widget to your home screen",
            primaryButtonText = "Add widget",
            secondaryButtonText = null,
            primaryButtonOnClick = {},
            secondaryButtonOnClick = null,
                modifier = Modifier.fillMaxWidth(),
        )
    }
}
