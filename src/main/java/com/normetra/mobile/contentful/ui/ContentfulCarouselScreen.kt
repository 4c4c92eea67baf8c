/*
 * Renders a carousel screen from a content model and pushes its background colour, back-button
 * visibility and action-button type to the host taken from LocalContentfulInstallScreenHost. The
 * public composable sends these host settings from an effect and wires the primary button to
 * report the screen's output and then move on to the next screen. The private content composable
 * logs a screen view, shows the headline and carousel, and can hold back the primary button until
 * the last slide has been seen.
 */
package com.normetra.mobile.contentful.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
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
import com.normetra.mobile.compose_ui.blueprint.buttons_links.Button
import com.normetra.mobile.compose_ui.blueprint.buttons_links.ButtonGroup
import com.normetra.mobile.compose_ui.blueprint.headers.PageHeadline
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.contentful.SSContentfulAnalytics
import com.normetra.mobile.contentful.model.ContentfulCarouselScreen
import com.normetra.mobile.contentful.model.fromContentfulColor
import org.koin.compose.koinInject

@Composable
internal fun ContentfulCarouselScreen(model: ContentfulCarouselScreen, modifier: Modifier = Modifier) {
    val host = LocalContentfulInstallScreenHost.current
    val backgroundColor = model.backgroundColor.fromContentfulColor(SsTheme.colors.bgPage)

    // Keyed on model, so the host calls run again only when a different model arrives, not on
    // every recomposition.
    LaunchedEffect(model) {
        host.onBackgroundColorChanged(backgroundColor)
        host.onBackButtonVisibilityChanged(model.showBackButton)
        // A screen without a name is reported as "unknown".
        host.onActionButtonChanged(model.name ?: "unknown", model.actionButtonType)
    }

    // When primaryOutput is present, it is reported before onAction is called with nextScreen;
    // without it, only the navigation call happens.
    ContentfulCarouselScreenContent(
        modifier = modifier,
        screen = model,
        onPrimaryAction = {
            model.primaryOutput?.let { host.onOutputClick(it.identifier, it.value) }
            host.onAction(Button.Hierarchy.Primary, model.nextScreen)
        },
    )
}

@Composable
private fun ContentfulCarouselScreenContent(
    modifier: Modifier = Modifier,
    label: String? = null,
    screen: ContentfulCarouselScreen,
    analytics: SSContentfulAnalytics = koinInject(),
    onPrimaryAction: () -> Unit,
) {
    val name = screen.name ?: "unknown"
    val scrollState = rememberScrollState()
    // Logs once per distinct name, so two unnamed screens in a row share the key "unknown" and the
    // second is not logged again.
    LaunchedEffect(name) { analytics.screenViewed(name) }

    // Only onVisiblePage sets this, and the OR keeps it true once set.
    var reachedLastSlide by remember { mutableStateOf(false) }

    Column(
        modifier = modifier
            .fillMaxSize()
            .debugId(screen.id),
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(scrollState)
                .weight(1f)
        ) {
            PageHeadline(
                headline = screen.title ?: "",
                label = label,
                modifier = Modifier.fillMaxWidth(),
            )

            // With three slides, lastIndex is 2, so showing page 2 sets the flag and going back to
            // page 0 leaves it set; with no slides, lastIndex is -1 and no page can match.
            screen.carousel?.let { carousel ->
                val lastIndex = carousel.content.lastIndex
                ContentfulCarousel(
                    contentfulCarousel = carousel,
                    modifier = Modifier.padding(horizontal = SsTheme.spacing.m),
                    onVisiblePage = { index ->
                        reachedLastSlide = reachedLastSlide || index == lastIndex
                    },
                )
            }

            screen.primaryAction?.let { primary ->
                // When required, the primary action only appears once the last slide has been reached
                if (!screen.showPrimaryAtEnd || reachedLastSlide) {
                    Spacer(Modifier.weight(1f))
                    // The click is logged to analytics before the host callback runs.
                    ButtonGroup(
                        modifier = Modifier.fillMaxWidth(),
                        buttons = {
                            Button(
                                text = primary,
                                onClick = {
                                    analytics.primaryActionClicked()
                                    onPrimaryAction()
                                },
                            )
                        },
                    )
                }
            }
        }
    }
}
