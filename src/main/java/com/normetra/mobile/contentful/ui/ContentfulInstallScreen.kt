/*
 * Renders a Contentful-described install screen: a headline, a typed list of content models and up
 * to three action buttons. The public ContentfulInstallScreen reads the install-screen and link
 * hosts from composition locals, reports background colour, back-button visibility and
 * action-button type whenever the model changes, and builds one click lambda per button. Each
 * lambda logs analytics, reports any configured output, then routes to a help sheet, a URL or the
 * host's onAction. The private layout overload arranges a scrolling column and places the buttons
 * either inside it or pinned below it. MonitorInputActions sends externally supplied input actions
 * through the same routing, and the ColumnScope overload draws each content model by its type.
 */
package com.normetra.mobile.contentful.ui

import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.foundation.OverscrollConfiguration
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import coil3.ImageLoader
import com.normetra.mobile.compose_ui.blueprint.buttons_links.Button
import com.normetra.mobile.compose_ui.blueprint.buttons_links.ButtonGroup
import com.normetra.mobile.compose_ui.blueprint.headers.PageHeadline
import com.normetra.mobile.compose_ui.extension.RichTextParser
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.compose_ui.utility.verticalFadingEdge
import com.normetra.mobile.contentful.CONTENTFUL_IMAGE_LOADER
import com.normetra.mobile.contentful.SSContentfulAnalytics
import com.normetra.mobile.contentful.io.ContentfulInput
import com.normetra.mobile.contentful.io.ContentfulVariableTranslator
import com.normetra.mobile.contentful.io.LocalContentfulInputAction
import com.normetra.mobile.contentful.io.LocalContentfulVariableTranslator
import com.normetra.mobile.contentful.model.ContentfulAlignment
import com.normetra.mobile.contentful.model.ContentfulCarousel
import com.normetra.mobile.contentful.model.ContentfulInfoCard
import com.normetra.mobile.contentful.model.ContentfulInstallImage
import com.normetra.mobile.contentful.model.ContentfulInstallScreen
import com.normetra.mobile.contentful.model.ContentfulLinkButton
import com.normetra.mobile.contentful.model.ContentfulList
import com.normetra.mobile.contentful.model.ContentfulListGroup
import com.normetra.mobile.contentful.model.ContentfulLottieAnimation
import com.normetra.mobile.contentful.model.ContentfulLottieAsset
import com.normetra.mobile.contentful.model.ContentfulModel
import com.normetra.mobile.contentful.model.ContentfulRow
import com.normetra.mobile.contentful.model.ContentfulSurvey
import com.normetra.mobile.contentful.model.ContentfulText
import com.normetra.mobile.contentful.model.ContentfulTip
import com.normetra.mobile.contentful.model.ContentfulVideo
import com.normetra.mobile.contentful.model.fromContentfulColor
import org.koin.compose.koinInject
import timber.log.Timber

/**
 * Composable matching the ContentfulInstallScreen format.
 *
 * This can be changed by customizing the corresponding [ContentfulInstallScreen] values in Contentful.
 *
 * @param model The model containing all descriptive Contentful properties to render the screen.
 * @param modifier [Modifier] to be applied to the root layout.
 * @param analytics [SSContentfulAnalytics] used to report user events.
 */
@Composable
fun ContentfulInstallScreen(
    model: ContentfulInstallScreen,
    modifier: Modifier = Modifier,
    analytics: SSContentfulAnalytics = koinInject()
) {
    // The colour falls back to SsTheme.colors.bgPage when the model's colour does not resolve, and
    // this value is what the host is told about in the effect below.
    val backgroundColor = model.backgroundColor.fromContentfulColor(SsTheme.colors.bgPage)
    val contentfulInstallScreenHost = LocalContentfulInstallScreenHost.current
    val contentfulLinkHost = LocalContentfulLinkHost.current
    // Keyed on model, so the three host notifications run once per distinct model, not on every
    // recomposition; the host therefore always hears the background, back button and action-button
    // type in this order.
    LaunchedEffect(model) {
        // Notify if the background color of the current screen has changed
        contentfulInstallScreenHost.onBackgroundColorChanged(backgroundColor)
        // Notify if the back button for the current screen has visibility
        contentfulInstallScreenHost.onBackButtonVisibilityChanged(model.showBackButton)
        // Notify if the action button type for the current screen has changed
        contentfulInstallScreenHost.onActionButtonChanged(
            model.name ?: ANALYTICS_UNKNOWN_SCREEN,
            model.actionButtonType
        )
    }

    // A string resource supplied by the host for this screen id takes precedence over
    // model.supertitle; if both are null, PageHeadline receives no label.
    val label = contentfulInstallScreenHost.labelRes(model.id.value)?.let {
        stringResource(id = it)
    } ?: model.supertitle

    // Order per click: analytics first, then the optional output identifier/value pair, then
    // navigation to model.nextScreen, so the host receives the output before the action call.
    val onPrimaryAction = {
        analytics.primaryActionClicked()
        model.primaryOutput?.let {
            contentfulInstallScreenHost.onOutputClick(it.identifier, it.value)
        }
        contentfulInstallScreenHost.onAction(
            buttonHierarchy = Button.Hierarchy.Primary,
            nextScreen = model.nextScreen,
        )
    }

    // Mirrors the primary lambda but logs the secondary event and navigates to
    // model.secondaryNextScreen.
    val onSecondaryAction = {
        analytics.secondaryActionClicked()
        model.secondaryOutput?.let {
            contentfulInstallScreenHost.onOutputClick(it.identifier, it.value)
        }
        contentfulInstallScreenHost.onAction(
            buttonHierarchy = Button.Hierarchy.Secondary,
            nextScreen = model.secondaryNextScreen,
        )
    }

    // The output is reported in every case, then the first matching branch wins: help sheet, then
    // link, then a plain tertiary action with no next screen; when helpSheet is set,
    // tertiaryActionClicked is not logged.
    val onTertiaryAction = {
        model.tertiaryOutput?.let {
            contentfulInstallScreenHost.onOutputClick(it.identifier, it.value)
        }
        when {
            model.helpSheet != null -> {
                contentfulLinkHost.onOpenHelpSheet(model.helpSheet)
            }

            model.tertiaryActionLink != null -> {
                analytics.tertiaryActionClicked()
                contentfulLinkHost.onOpenUrl(model.tertiaryActionLink)
            }

            else -> {
                analytics.tertiaryActionClicked()
                contentfulInstallScreenHost.onAction(
                    buttonHierarchy = Button.Hierarchy.Tertiary,
                    nextScreen = null,
                )
            }
        }

    }

    // The three lambdas are handed down unchanged, so every rendered button shares this routing.
    ContentfulInstallScreenContent(
        modifier = modifier,
        label = label,
        installScreen = model,
        analytics = analytics,
        onPrimaryAction = onPrimaryAction,
        onSecondaryAction = onSecondaryAction,
        onTertiaryAction = onTertiaryAction,
    )

    // The monitor is composed only when the model lists actions; with an empty list, any input
    // actions from the composition local are not acted on.
    if (model.actions.isNotEmpty()) {
        MonitorInputActions(installScreen = model)
    }
}

/**
 * Reacts to actions from LocalContentfulInputAction, which work like button presses but skip
 * analytics and output reporting, and it restarts whenever the screen's action list or the
 * incoming actions change.
 */
@Composable
private fun MonitorInputActions(
    installScreen: ContentfulInstallScreen,
) {
    val inputActions = LocalContentfulInputAction.current
    val contentfulInstallScreenHost = LocalContentfulInstallScreenHost.current
    val contentfulLinkHost = LocalContentfulLinkHost.current
    // Keyed on both values, so a new input list is processed again even on the same screen.
    LaunchedEffect(installScreen.actions, inputActions) {
        // A null composition local means no input source is provided, and the effect does nothing.
        inputActions?.let { actions ->
            for (action in actions) {
                // Only actions the screen opts into are handled; for example, with screen actions
                // [Primary] and input [Primary, Tertiary], only the Primary branch runs.
                if (!installScreen.actions.contains(action)) continue
                when (action) {
                    ContentfulInput.Action.Primary -> {
                        contentfulInstallScreenHost.onAction(
                            buttonHierarchy = Button.Hierarchy.Primary,
                            nextScreen = installScreen.nextScreen,
                        )
                    }

                    ContentfulInput.Action.Secondary -> {
                        contentfulInstallScreenHost.onAction(
                            buttonHierarchy = Button.Hierarchy.Secondary,
                            nextScreen = installScreen.secondaryNextScreen,
                        )
                    }

                    // Uses the same precedence as the tertiary click lambda: help sheet, then URL,
                    // then a plain tertiary action with no next screen.
                    ContentfulInput.Action.Tertiary -> {
                        when {
                            installScreen.helpSheet != null -> {
                                contentfulLinkHost.onOpenHelpSheet(installScreen.helpSheet)
                            }

                            installScreen.tertiaryActionLink != null -> {
                                contentfulLinkHost.onOpenUrl(installScreen.tertiaryActionLink)
                            }

                            else -> {
                                contentfulInstallScreenHost.onAction(
                                    buttonHierarchy = Button.Hierarchy.Tertiary,
                                    nextScreen = null,
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Lays out the headline, the content list and the buttons, and reports a screen view.
 */
@Composable
private fun ContentfulInstallScreenContent(
    modifier: Modifier = Modifier,
    label: String? = null,
    installScreen: ContentfulInstallScreen,
    analytics: SSContentfulAnalytics = koinInject(),
    onPrimaryAction: () -> Unit,
    onSecondaryAction: () -> Unit,
    onTertiaryAction: () -> Unit,
) {
    // Variable substitution is applied only when the model enables it; otherwise titles, text and
    // button labels are shown as stored.
    val translator = if (installScreen.variables) {
        LocalContentfulVariableTranslator.current
    } else {
        null
    }
    // Also used by the effect, which is keyed on the name so screenViewed fires once per distinct
    // screen name.
    val screenName = installScreen.name ?: ANALYTICS_UNKNOWN_SCREEN
    // One scroll state is shared by the fading edge and verticalScroll so that the fade follows
    // the scroll position.
    val scrollState = rememberScrollState()
    LaunchedEffect(screenName) {
        analytics.screenViewed(screenName)
    }

    CompositionLocalProvider(
        // Overscroll stays enabled only when the button group is shown outside the scrolling content
        if (installScreen.shouldEmbedActions || !hasButtons(installScreen))
            LocalOverscrollConfiguration provides null
        else
            LocalOverscrollConfiguration provides OverscrollConfiguration()
    ) {
        // Computed the same way as in the public composable, and used as the fade colour so the
        // edges blend into the page background.
        val backgroundColor = installScreen.backgroundColor.fromContentfulColor(SsTheme.colors.bgPage)
        Column(
            modifier = modifier
                .fillMaxSize()
                .debugId(installScreen.id)
        ) {
            // weight(1f) gives the scrolling part all height not taken by a pinned ButtonGroup,
            // and the fading edge reads scrollState to know which edges to fade.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .verticalFadingEdge(
                        scrollState = scrollState,
                        length = fadingEdgeHeight,
                        color = backgroundColor
                    )
                    .verticalScroll(scrollState)
                    .weight(1f)
            ) {
                // The title must be non-null, because the !! throws for a null title. The
                // translated text is used when a translator exists and returns a value, otherwise
                // the raw title.
                val title = installScreen.title!!.let {
                    translator?.translate(it) ?: it
                }
                // Rich-text parsing needs a Context, taken from LocalContext, and translation runs
                // on the parsed result. A null model text gives null supportingText.
                val textRich = installScreen.text?.let {
                    with(LocalContext.current) {
                        RichTextParser.parseRichText(text = it, context = this).let { text ->
                            translator?.translate(text) ?: text
                        }
                    }
                }

                PageHeadline(
                    modifier = Modifier.fillMaxWidth(),
                    headline = title,
                    supportingText = textRich,
                    label = label
                )
                // The named content argument selects the public ColumnScope overload, which draws
                // the items with horizontal padding of spacing.m.
                ContentfulInstallScreenContent(
                    content = installScreen.content,
                    analytics = analytics,
                    modifier = Modifier.padding(horizontal = SsTheme.spacing.m)
                )

                // Embedded mode puts the buttons after the content inside the scrolling column, so
                // they scroll with it instead of staying fixed.
                if (installScreen.shouldEmbedActions && hasButtons(installScreen)) {
                    Spacer(Modifier.weight(1f))
                    ButtonGroup(modifier = Modifier.fillMaxWidth()) {
                        InstallScreenButtons(
                            translator = translator,
                            installScreen = installScreen,
                            onPrimaryAction = onPrimaryAction,
                            onSecondaryAction = onSecondaryAction,
                            onTertiaryAction = onTertiaryAction,
                        )
                    }
                }
            }

            // Pinned mode puts the buttons outside the scrolling column, at the bottom of the
            // outer Column.
            if (!installScreen.shouldEmbedActions && hasButtons(installScreen)) {
                ButtonGroup(modifier = Modifier.fillMaxWidth()) {
                    InstallScreenButtons(
                        translator = translator,
                        installScreen = installScreen,
                        onPrimaryAction = onPrimaryAction,
                        onSecondaryAction = onSecondaryAction,
                        onTertiaryAction = onTertiaryAction,
                    )
                }
            }
        }
    }
}

/**
 * True when any of the four fields is non-null; tertiaryActionLink counts here even though
 * InstallScreenButtons draws a tertiary button only when tertiaryAction is set.
 */
private fun hasButtons(installScreen: ContentfulInstallScreen): Boolean = listOf(
    installScreen.primaryAction,
    installScreen.secondaryAction,
    installScreen.tertiaryAction,
    installScreen.tertiaryActionLink,
).any {
    it != null
}

/**
 * Emits up to three buttons in primary, secondary, tertiary order, each only when its label is
 * non-null. The primary one relies on Button's default hierarchy.
 */
@Composable
private fun InstallScreenButtons(
    translator: ContentfulVariableTranslator?,
    installScreen: ContentfulInstallScreen,
    onPrimaryAction: () -> Unit,
    onSecondaryAction: () -> Unit,
    onTertiaryAction: () -> Unit,
) {
    installScreen.primaryAction?.let {
        Button(
            text = translator?.translate(it) ?: it,
            onClick = onPrimaryAction
        )
    }
    installScreen.secondaryAction?.let {
        Button(
            text = translator?.translate(it) ?: it,
            onClick = onSecondaryAction,
            hierarchy = Button.Hierarchy.Secondary
        )
    }
    installScreen.tertiaryAction?.let {
        Button(
            text = translator?.translate(it) ?: it,
            onClick = onTertiaryAction,
            hierarchy = Button.Hierarchy.Tertiary
        )
    }
}

/**
 * Composable representing a number of [ContentfulModel] items.
 *
 * @param modifier [Modifier] applied to the root layout.
 * @param content The list of [ContentfulModel] items to be shown.
 * @param analytics [SSContentfulAnalytics] used to report user events.
 * @param imageLoader [ImageLoader] used to load images from Contentful.
 */
@Composable
fun ColumnScope.ContentfulInstallScreenContent(
    modifier: Modifier = Modifier,
    content: List<ContentfulModel>,
    analytics: SSContentfulAnalytics = koinInject(),
    imageLoader: ImageLoader = koinInject(CONTENTFUL_IMAGE_LOADER),
) {
    // Items are drawn in list order, and every item, including an unhandled one and the last, is
    // followed by a spacer of spacing.m.
    for (item in content) {
        when (item) {
            is ContentfulTip -> ContentfulTipCard(
                modifier = modifier.fillMaxWidth(),
                contentfulTip = item
            )

            is ContentfulInstallImage -> {
                // Center the image vertically with weighted spacers
                Spacer(Modifier.weight(1f))
                // The image gets no modifier from the caller, so the horizontal padding does not
                // apply to it. All images share the injected Contentful image loader.
                ContentfulInstallImage(
                    image = item,
                    analytics = analytics,
                    loader = imageLoader,
                )
                // With a weighted spacer on each side, leftover column height is split evenly
                // above and below the image.
                Spacer(Modifier.weight(1f))
            }

            is ContentfulList -> ContentfulList(
                modifier = modifier,
                list = item
            )

            is ContentfulVideo -> ContentfulVideo(
                video = item
            )

            is ContentfulInfoCard -> ContentfulInfoCard(
                modifier = modifier,
                infoCard = item
            )

            is ContentfulLinkButton -> ContentfulLinkButton(
                modifier = when (item.alignment) {
                    // Leading and Top leave the modifier as given, so the button keeps its own
                    // width at the column's start.
                    ContentfulAlignment.Leading -> modifier
                    ContentfulAlignment.Top -> modifier
                    // Center and Trailing first fill the width and then align the button
                    // horizontally within the column.
                    ContentfulAlignment.Center -> modifier.fillMaxWidth().align(Alignment.CenterHorizontally)
                    ContentfulAlignment.Trailing -> modifier.fillMaxWidth().align(Alignment.End)
                },
                linkButton = item
            )

            is ContentfulLottieAnimation -> ContentfulLottieAnimation(
                animation = item,
                modifier = modifier,
            )

            is ContentfulLottieAsset -> ContentfulLottieAsset(
                animation = item,
                modifier = modifier,
            )

            is ContentfulText -> ContentfulText(
                modifier = modifier.fillMaxWidth(),
                contentfulText = item
            )

            is ContentfulCarousel -> {
                // Center carousels
                if (item.alignment == ContentfulAlignment.Center) {
                    // Only centred carousels get the surrounding weighted spacers; other
                    // alignments are stacked without extra space.
                    Spacer(Modifier.weight(1f))
                }
                ContentfulCarousel(
                    modifier = modifier,
                    contentfulCarousel = item
                )
                if (item.alignment == ContentfulAlignment.Center) {
                    Spacer(Modifier.weight(1f))
                }
            }

            is ContentfulRow -> ContentfulRow(
                contentfulRow = item
            )

            is ContentfulListGroup -> ContentfulListGroup(
                contentfulListGroup = item
            )

            is ContentfulSurvey -> ContentfulSurvey(
                modifier = modifier.fillMaxWidth(), contentfulSurvey = item
            )

            else -> Timber.w("Unhandled content model $item")
        }
        // This fixed gap is added after each item, whatever its type.
        Spacer(Modifier.height(SsTheme.spacing.m))
    }
}

/**
 * Height of the fade drawn at the scrolling column's edges.
 */
private val fadingEdgeHeight = 72.dp

/**
 * Fallback name for screen-view analytics and onActionButtonChanged when the model has no name.
 */
const val ANALYTICS_UNKNOWN_SCREEN = "unknown"
