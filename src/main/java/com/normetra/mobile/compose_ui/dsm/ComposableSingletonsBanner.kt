/*
 * Holds a single composable lambda that lays out a vertical gallery of Banner variants on the page
 * background so they can be compared side by side. Each of the four BannerType values (Info,
 * InfoContrast, Alert, Warning) appears three times: with no link, with a short link, and with a
 * long link. Every banner after the first adds a top padding of SsTheme.spacing.m, so the gaps
 * between entries come from each banner's own modifier rather than from the Column. All link click
 * handlers are empty lambdas, so tapping a link does nothing.
 */
package com.normetra.mobile.compose_ui.dsm

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.normetra.mobile.compose_ui.theme.SsTheme

/**
 * bannerPreview is a stored lambda value rather than a function, so it is created once with the
 * object and must be invoked from a composable context.
 */
object `ComposableSingletons$BannerKt` {


    /**
     * The modifier order matters here: background comes before padding, so the page colour also
     * fills the padded margin, and wrapContentSize comes last so the column measures at its
     * content's size within the incoming constraints.
     */
    internal val bannerPreview: @Composable () -> Unit = {
        Column(
            modifier = Modifier
                .background(SsTheme.colors.bgPageVar)
                .padding(SsTheme.spacing.m)
                .wrapContentSize(),
        ) {
            // The first banner has no top padding, so the gallery starts right at the column's
            // inner padding. It and the next three banners pass no linkText and show the link-free
            // layout for each type.
            Banner(
                description = "Here is a description description description",
                type = BannerType.Info,
            )
            Banner(
                modifier = Modifier.padding(top = SsTheme.spacing.m),
                description = "Here is a description description description",
                type = BannerType.InfoContrast,
            )
            Banner(
                modifier = Modifier.padding(top = SsTheme.spacing.m),
                description = "Here is a description description description",
                type = BannerType.Alert,
            )
            Banner(
                modifier = Modifier.padding(top = SsTheme.spacing.m),
                description = "Here is a description description description",
                type = BannerType.Warning,
            )
            // From here each type is repeated with linkText and a no-op onClickLink, first with a
            // short text and then with a longer one, giving two link lengths per type.
            Banner(
                modifier = Modifier.padding(top = SsTheme.spacing.m),
                description = "Here is a description description description",
                type = BannerType.Info,
                linkText = "Short link text",
                onClickLink = { }
            )
            Banner(
                modifier = Modifier.padding(top = SsTheme.spacing.m),
                description = "Here is a description description description",
                type = BannerType.InfoContrast,
                linkText = "Short link text",
                onClickLink = { }
            )
            Banner(
                modifier = Modifier.padding(top = SsTheme.spacing.m),
                description = "Here is a description description description",
                type = BannerType.Alert,
                linkText = "Short link text",
                onClickLink = { }
            )
            Banner(
                modifier = Modifier.padding(top = SsTheme.spacing.m),
                description = "Here is a description description description",
                type = BannerType.Warning,
                linkText = "Short link text",
                onClickLink = { }
            )
            // The longer link text is worded to need its own line. The types keep the same order
            // in every group so the rows line up across the three passes.
            Banner(
                modifier = Modifier.padding(top = SsTheme.spacing.m),
                description = "Here is a description description description",
                type = BannerType.Info,
                linkText = "Longer link text that requires its own line",
                onClickLink = { }
            )
            Banner(
                modifier = Modifier.padding(top = SsTheme.spacing.m),
                description = "Here is a description description description",
                type = BannerType.InfoContrast,
                linkText = "Longer link text that requires its own line",
                onClickLink = { }
            )
            Banner(
                modifier = Modifier.padding(top = SsTheme.spacing.m),
                description = "Here is a description description description",
                type = BannerType.Alert,
                linkText = "Longer link text that requires its own line",
                onClickLink = { }
            )
            // This is the last entry. Adding a BannerType means extending all three groups to keep
            // the pattern complete.
            Banner(
                modifier = Modifier.padding(top = SsTheme.spacing.m),
                description = "Here is a description description description",
                type = BannerType.Warning,
                linkText = "Longer link text that requires its own line",
                onClickLink = { }
            )
        }
    }
}
