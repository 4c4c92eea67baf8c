/*
 * Builds a blue-barred outdoor monitoring checklist prompt on OnBoardingCard, with a clipboard
 * icon. Its title, body and button labels come from contentfulString lookups rather than plain
 * string resources, so the card is composed inside ContentfulStringProvider. The accept and
 * dismiss callbacks go to the primary and secondary buttons.
 */
package com.normetra.mobile.features.dashboard.onboarding_prompt

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview

import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.dsm.onBoardingCard.BarColor
import com.normetra.mobile.compose_ui.dsm.onBoardingCard.OnBoardingCard
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.contentful.ui.contentfulString
import com.normetra.mobile.contentful.ui.ContentfulStringProvider

@Composable
fun OutdoorMonitoringChecklistDashboardCard(
    onAccept: () -> Unit,
    onDismiss: () -> Unit,
) {
    // The contentfulString calls below are made within this provider's content block.
    ContentfulStringProvider {
        // Each contentfulString result is turned into text with toString(), matching the String
        // values the other cards pass for these parameters.
        OnBoardingCard(
            color = BarColor.BLUE,
            contentDescription = "",
            title = contentfulString(R.string.contentful_6hELtZyS1sGORYJOGvj4jk).toString(),
            body = contentfulString(R.string.contentful_3brurllzBTUyhc0t0wkshk).toString(),
            icon = painterResource(R.drawable.ic_clipboard),
            primaryButtonText = contentfulString(R.string.contentful_5xMRWqoycIxoZxn4ywYFkJ).toString(),
            secondaryButtonText = contentfulString(R.string.contentful_70ULlyNI9sdAbMD5rlWCWV).toString(),
            primaryButtonOnClick = onAccept,
            secondaryButtonOnClick = onDismiss
        )
    }
}

@Preview
@Composable
private fun OutdoorMonitoringChecklistDashboardCardPreview() {
    // The positional lambdas fill onAccept first and onDismiss second.
    SsTheme { OutdoorMonitoringChecklistDashboardCard({}, {}) }
}
