/*
 * Shows a yellow-barred onboarding card whose title, body and two button labels are looked up by
 * ID in a string catalog, which Koin injects unless the caller passes one. The card's buttons call
 * the caller's onAccept and onDismiss. The preview draws the same card from local string resources
 * instead, so it needs no catalog.
 */
package com.normetra.mobile.features.dashboard.onboarding_prompt

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.normetra.contentful.ContentfulStringId
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.dsm.onBoardingCard.BarColor
import com.normetra.mobile.compose_ui.dsm.onBoardingCard.OnBoardingCard
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.contentful.strings.ContentfulStringCatalog
import com.normetra.mobile.contentful.ui.ContentfulStringProvider

import org.koin.compose.koinInject

/**
 * These four IDs serve both as the set requested from the catalog and as the keys read from the
 * map it returns.
 */
private val titleId = ContentfulStringId("2ofRprUGusNMQU5imbbgkC")
private val bodyId = ContentfulStringId("3WqDujhxZleAmShA6RG0rM")
private val primaryButtonId = ContentfulStringId("49OtOb9slHkYEJt5nS3FnW")
private val secondaryButtonId = ContentfulStringId("1bHkRgs2DcJ2ZafCWVXfW9")

@Composable
fun GeofencePermissionsDashboardCard(
    onAccept: () -> Unit,
    onDismiss: () -> Unit,
    stringsCatalog: ContentfulStringCatalog = koinInject()
) {
    // The flow starts from an empty map, so every text is blank until the catalog emits its first
    // value, and the card recomposes when it does.
    val strings by
        stringsCatalog
            .getStrings(
                setOf(
                    titleId,
                    bodyId,
                    primaryButtonId,
                    secondaryButtonId
                )
            )
            .collectAsStateWithLifecycle(emptyMap())

    // OnBoardingCard is built inside ContentfulStringProvider's content lambda rather than
    // directly.
    ContentfulStringProvider {
        OnBoardingCard(
            color = BarColor.YELLOW,
            icon = null,
            title = strings.getOrDefault(titleId, "").toString(),
            body = strings.getOrDefault(bodyId, "").toString(),
            primaryButtonText = strings.getOrDefault(primaryButtonId, "").toString(),
            secondaryButtonText = strings.getOrDefault(secondaryButtonId, "").toString(),
            primaryButtonOnClick = onAccept,
            secondaryButtonOnClick = onDismiss,
        )
    }
}

/**
 * This preview calls OnBoardingCard directly, so no catalog lookup or Koin injection happens. It
 * leaves out the explicit null icon that the live card passes.
 */
@Composable
@Preview
private fun GeofencePermissionsDashboardCardPreview() {
    SsTheme {
        OnBoardingCard(
            color = BarColor.YELLOW,
            title = stringResource(R.string.geofence_permission_onboarding_title),
            body = stringResource(R.string.geofence_permission_onboarding_body),
            primaryButtonText = stringResource(
                R.string.geofence_permission_onboarding_primary_button
            ),
            secondaryButtonText = stringResource(
                R.string.geofence_permission_onboarding_secondary_button
            ),
            primaryButtonOnClick = {},
            secondaryButtonOnClick = {},
        )
    }
}
