/*
 * Shows a blue dashboard card that invites the user to turn on location-based reminders. Its four
 * texts are fetched by ID from an injected Contentful string catalog as a flow and read back from
 * the collected map. Accept and dismiss taps are passed straight to the caller's callbacks. A
 * preview renders the card inside the app theme.
 */
package com.normetra.mobile.features.dashboard.onboarding_prompt

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.normetra.contentful.ContentfulStringId
import com.normetra.mobile.compose_ui.R
import com.normetra.mobile.compose_ui.dsm.onBoardingCard.BarColor
import com.normetra.mobile.compose_ui.dsm.onBoardingCard.OnBoardingCard
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.contentful.strings.ContentfulStringCatalog
import com.normetra.mobile.contentful.ui.ContentfulStringProvider

import org.koin.compose.koinInject

@Composable
fun LocationBasedRemindersDashboardCard(
    onAccept: () -> Unit,
    onDismiss: () -> Unit,
    stringsCatalog: ContentfulStringCatalog = koinInject()
) {
    // The initial value is an empty map, so on the first frames every text is blank until the
    // catalog emits; collection stops while the lifecycle is below STARTED.
    val stringData by stringsCatalog.getStrings(
        setOf(
            titleId,
            bodyId,
            primaryButtonId,
            secondaryButtonId,
        )
    )
        .collectAsStateWithLifecycle(
            initialValue = mapOf<ContentfulStringId, CharSequence>()
        )

    ContentfulStringProvider {
        OnBoardingCard(
            primaryButtonOnClick = { onAccept() },
            secondaryButtonOnClick = onDismiss,
            color = BarColor.BLUE,
            icon = painterResource(id = R.drawable.ic_location),
            contentDescription = "",
            title = stringData.getOrDefault(titleId, "").toString(),
            body = stringData.getOrDefault(bodyId, "").toString(),
            primaryButtonText = stringData.getOrDefault(
                primaryButtonId,
                ""
            ).toString(),
            secondaryButtonText = stringData.getOrDefault(
                secondaryButtonId,
                ""
            ).toString()
        )
    }
}

@Preview(
    name = "LocationBasedRemindersDashboardCard",
    showBackground = true,
    backgroundColor = 0xFFFFFFFF
)
@Composable
private fun LocationBasedRemindersDashboardCardPreview() {
    SsTheme {
        // No catalog is passed here, so the preview gets it through the default koinInject()
        // parameter.
        LocationBasedRemindersDashboardCard(
            onAccept = {},
            onDismiss = {}
        )
    }
}

/**
 * These four IDs both choose which strings are requested and look them up in the returned map, so
 * each must match the one used in the request set.
 */
private val titleId = ContentfulStringId("5rKa55xCkqIsUN0kKcEC99")
private val bodyId = ContentfulStringId("2opOL5kAAzYtxIoj2nPWNQ")
private val primaryButtonId = ContentfulStringId("685XJyQGIvYKIeXKTJvxgs")
private val secondaryButtonId = ContentfulStringId("1Phqwae9pgbTCY5bwKLnIB")
