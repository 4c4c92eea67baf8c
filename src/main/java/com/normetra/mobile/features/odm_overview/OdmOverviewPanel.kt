/*
 * Shows a panel with an illustration header, a title, a body text and a primary button that
 * reports taps through a callback. The public entry point looks up its three strings from
 * Contentful string resources and passes them to an internal content function that takes plain
 * strings. Because that function takes plain strings, the preview can supply literal text without
 * the Contentful lookup. The image sits above a themed column, and only the image's top corners
 * are rounded.
 */
package com.normetra.mobile.features.odm_overview

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.blueprint.buttons_links.Button
import com.normetra.mobile.compose_ui.theme.BodyMediumText
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.compose_ui.theme.TitleMediumText
import com.normetra.mobile.contentful.ui.ContentfulStringProvider
import com.normetra.mobile.contentful.ui.contentfulString

@Composable
fun OdmOverviewPanel(onLearnMoreClicked: () -> Unit) {
    // The strings are read inside ContentfulStringProvider's content and turned into plain String
    // values with toString, so the content function never handles Contentful types.
    ContentfulStringProvider {
        OdmOverviewPanelContent(
            title = contentfulString(R.string.contentful_7nKHUIHl08dw3rehIoOKrg).toString(),
            body = contentfulString(R.string.contentful_22grniBi3Ag5IUyig1ATpa).toString(),
            buttonText = contentfulString(R.string.contentful_2vTOxIEBJwdB9pFaB32Q6B).toString(),
            onLearnMoreClicked = onLearnMoreClicked
        )
    }
}

@Composable
internal fun OdmOverviewPanelContent(
    title: String,
    body: String,
    buttonText: String,
    onLearnMoreClicked: () -> Unit
) {
    Column(
        modifier = Modifier.wrapContentHeight(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // FillWidth scales the drawable to the panel's full width and keeps its aspect ratio, so
        // the image height follows from the width. Only the top two corners are clipped, so the
        // bottom edge meets the column below squarely.
        Image(
            painter = painterResource(R.drawable.il_odmon_overview_panel),
            contentDescription = "",
            modifier = Modifier
                .fillMaxWidth()
                .clip(
                    shape = RoundedCornerShape(
                        topStart = 20.dp,
                        topEnd = 20.dp
                    )
                ),
            contentScale = ContentScale.FillWidth
        )
        // The background is set before the padding, so the colour also fills the horizontal
        // padding. Vertical spacing comes from each child's own padding instead.
        Column(
            modifier = Modifier
                .background(SsTheme.colors.bgPageVar)
                .padding(start = SsTheme.spacing.m, end = SsTheme.spacing.m),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Vertical rhythm: m above the title, xs between title and body, then m below both the
            // body and the button.
            TitleMediumText(
                text = title,
                modifier = Modifier
                    .padding(
                        top = SsTheme.spacing.m,
                        bottom = SsTheme.spacing.xs
                    )
            )
            BodyMediumText(
                text = body,
                modifier = Modifier.padding(bottom = SsTheme.spacing.m)
            )
            // Each tap calls onLearnMoreClicked; the panel keeps no state of its own.
            Button(
                text = buttonText,
                onClick = { onLearnMoreClicked() },
                modifier = Modifier.padding(bottom = SsTheme.spacing.m),
                hierarchy = Button.Hierarchy.Primary
            )
        }
    }
}

/**
 * The preview uses fixed text and a no-op callback inside SsTheme, so it renders without any
 * Contentful lookup.
 */
@Preview
@Composable
fun OdmOverviewPanelContentPreview() {
    SsTheme {
        OdmOverviewPanelContent(
            title = "Smarter protection for the peace of mind you deserve",
            body = "Our new Outdoor Motion (ODM) helps you see more and provides the extra reassurance to help protect what matters most. It doesn't trigger your alarm, just your preferences.",
            buttonText = "See how it works",
            onLearnMoreClicked = { }
        )
    }
}
