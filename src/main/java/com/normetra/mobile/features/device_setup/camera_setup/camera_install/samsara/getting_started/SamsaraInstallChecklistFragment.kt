/*
 * Shows an installation checklist as a Compose screen inside a navigation fragment. A view model
 * provides the UI state: step label, recommendation, lists of included, not-included and optional
 * items, an image, a navigation destination and a camera model. The fragment collects that state
 * with lifecycle awareness and passes plain values and callbacks into stateless composables. The
 * upsell slot shows one of two links: a power-cable link that opens a bottom panel, or a shop link
 * that opens a browser page. The primary button navigates to the state's destination with the
 * camera model as an argument, and the toolbar close action goes to the view model.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install.samsara.getting_started

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.core.os.bundleOf
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.core.NavComponentBaseFragment
import com.normetra.mobile.core.defaultNavOptions
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.blueprint.buttons_links.link.Link
import com.normetra.mobile.compose_ui.blueprint.buttons_links.link.LinkSize
import com.normetra.mobile.compose_ui.blueprint.cards.information.InformationCard
import com.normetra.mobile.compose_ui.blueprint.dialogs_panels.panels.bottom_panel.BottomPanel
import com.normetra.mobile.compose_ui.blueprint.dialogs_panels.panels.bottom_panel.BottomPanelContent
import com.normetra.mobile.compose_ui.dsm.page_template.PageTemplateBuilder
import com.normetra.mobile.compose_ui.theme.BodyLargeText
import com.normetra.mobile.compose_ui.utility.charSequenceResource
import com.normetra.mobile.utils.Utility
import com.normetra.mobile.utils.ui.StringResource
import com.normetra.mobile.utils.ui.mapToStringList

/**
 * Bottom-sheet visibility lives in composition through remember, not in the view model, so an open
 * panel does not survive a configuration change.
 */
class SamsaraInstallChecklistFragment : NavComponentBaseFragment() {
    /**
     * Koin supplies the view model, scoped to this fragment.
     */
    private val viewModel: SamsaraInstallChecklistViewModel by viewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return ComposeView(requireContext()).apply {
            // Ties the composition to the fragment's view lifecycle, so it is disposed in
            // onDestroyView even while the fragment itself stays on the back stack.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                SsTheme {
                    // Collection pauses while the lifecycle is below STARTED, and each new state
                    // triggers recomposition of the screen below.
                    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
                    // Skipping the partially expanded state means the panel opens fully, and
                    // hide() goes straight to hidden.
                    val sheetState = androidx.compose.material3.rememberModalBottomSheetState(skipPartiallyExpanded = true)
                    val coroutineScope = rememberCoroutineScope()
                    // Two flags work together here: this one decides whether the panel is composed
                    // at all, and sheetState drives its animation. Setting it to true is enough to
                    // show the panel, because the sheet animates in as it enters composition.
                    var showBottomSheet by remember { mutableStateOf(false) }

                    // Drops the panel from composition once the hide animation has finished
                    fun hideBottomSheet() {
                        coroutineScope.launch {
                            sheetState.hide()
                        }.invokeOnCompletion {
                            if (!sheetState.isVisible) {
                                showBottomSheet = false
                            }
                        }
                    }

                    InstallChecklistScreen(
                        label = stringResource(uiState.label),
                        recommendation = stringResource(uiState.recommendation),
                        included = uiState.included,
                        notIncluded = uiState.notIncluded,
                        optionalAccessories = uiState.optionalAccessories,
                        checklistImage = uiState.checklistImage,
                        upsellLink = {
                            if (uiState.showPowerCableInfo) {
                                PowerCableUpsellLink {
                                    showBottomSheet = true
                                }
                            } else {
                                ShopAccessoriesUpsellLink()
                            }
                        },
                        onNextClick = {
                            val bundle = bundleOf("camera_model" to uiState.cameraModel)
                            navController.navigate(
                                resId = uiState.navDestination,
                                args = bundle,
                                navOptions = defaultNavOptions,
                            )
                        },
                    )
                    // Both the close action and dismissal such as a swipe or scrim tap route
                    // through hideBottomSheet, which clears this flag after the animation.
                    if (showBottomSheet) {
                        PowerCableBottomPanel(sheetState, ::hideBottomSheet)
                    }
                }
            }
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // Show close button
        super.onPrepareOptionsMenu(menu)
        closeAction.isVisible = true
    }

    /**
     * Closing is left to the view model rather than handled with navController here.
     */
    override fun onCloseClick() {
        viewModel.onCloseClick()
    }
}

/**
 * Stateless panel: the caller owns the sheet state and decides when it is composed, and this code
 * only reports close requests through hideBottomSheet.
 */
@Composable
fun PowerCableBottomPanel(state: SheetState, hideBottomSheet: () -> Unit) {
    BottomPanel(sheetState = state, onDismissRequest = hideBottomSheet) {
        val title = stringResource(id = R.string.outdoor_monitoring_power_cable_info_title)
        val body = charSequenceResource(id = R.string.outdoor_monitoring_power_cable_info_body)
        // The panel has no icon or buttons: the close action is the only way out besides
        // dismissing the sheet.
        BottomPanelContent(
            onClose = hideBottomSheet,
            headline = title,
            body = body
        )
    }
}

/**
 * Every string except the fixed titles arrives already resolved, so the screen holds no state. The
 * cards appear in a fixed order: included with image, not included, optional accessories if
 * present, then the upsell block.
 */
@Composable
fun InstallChecklistScreen(
    label: String,
    recommendation: String,
    included: List<StringResource>,
    notIncluded: List<StringResource>,
    optionalAccessories: List<StringResource>? = null,
    checklistImage: Int,
    upsellLink: @Composable () -> Unit,
    onNextClick: () -> Unit,
) {
    val title = stringResource(id = R.string.installation_checklist)
    val buttonText = stringResource(id = R.string.lets_go)
    PageTemplateBuilder(
        backgroundColor = SsTheme.colors.bgPage
    ) {
        // The step label and the fixed title fill the page template's header slots.
        label { label }
        headline { title }
        content {
            Column {
                InformationCard(
                    modifier = Modifier.padding(bottom = SsTheme.spacing.s),
                    title = stringResource(id = R.string.included),
                    bulletedList = included.mapToStringList(),
                    image = {
                        Image(
                            painter = painterResource(checklistImage),
                            modifier = Modifier.fillMaxWidth(),
                            contentDescription = null,
                            contentScale = ContentScale.FillWidth
                        )
                    }
                )
                InformationCard(
                    modifier = Modifier.padding(bottom = SsTheme.spacing.s),
                    title = stringResource(id = R.string.not_included),
                    bulletedList = notIncluded.mapToStringList()
                )

                // Only null removes this card. A non-null list, even an empty one, still composes
                // a card under the optional-accessories title.
                optionalAccessories?.let {
                    InformationCard(
                        modifier = Modifier.padding(bottom = SsTheme.spacing.s),
                        title = stringResource(id = R.string.optional_accessories),
                        bulletedList = it.mapToStringList()
                    )
                }
                // The upsell block sits inside the same column as the cards, so it scrolls with
                // them above the trailing spacer.
                InstallChecklistUpsell(recommendation, upsellLink)
            }

            Spacer(modifier = Modifier.height(SsTheme.spacing.m))
        }
        actionButtons(true) {
            // The button only forwards to onNextClick; navigation and its arguments are built by
            // the caller.
            primaryActionButton(text = buttonText) {
                onNextClick()
            }
        }
    }
}

/**
 * Centres the recommendation text and the link, with medium spacing above the text and small
 * spacing between them.
 */
@Composable
fun InstallChecklistUpsell(
    recommendation: String,
    upsellLink: @Composable () -> Unit,
) {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        Spacer(modifier = Modifier.height(SsTheme.spacing.m))
        BodyLargeText(text = recommendation, textAlign = TextAlign.Center)
        Spacer(modifier = Modifier.height(SsTheme.spacing.s))
        upsellLink()
    }
}

/**
 * Shared by both upsell links. fillMaxWidth is chained after the caller's modifier, so the link
 * always spans the available width.
 */
@Composable
private fun UpsellLink(
    linkText: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    startIcon: Int? = null,
) {
    Link(
        modifier = modifier.fillMaxWidth(),
        text = linkText,
        size = LinkSize.Large,
        leftIconRes = startIcon,
        onClick = onClick
    )
}

@Composable
fun ShopAccessoriesUpsellLink(modifier: Modifier = Modifier) {
    val context = LocalContext.current
    val text = stringResource(id = R.string.olympus_mounting_tools_shop_accessories)
    // Keyed on context, so the same click lambda is reused across recompositions and is rebuilt
    // only when the context changes.
    val link = remember(context) {
        {
            Utility.openUrlInBrowser("https://store.example/alarm-sensors", context)
        }
    }
    UpsellLink(
        linkText = text,
        startIcon = R.drawable.ic_shopping_cart_blue,
        modifier = modifier,
        onClick = link
    )
}

@Composable
fun PowerCableUpsellLink(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    val text = stringResource(id = R.string.outdoor_monitoring_power_requirement_link)
    // Keyed on onClick, so a new wrapper is created only when the caller passes a different
    // callback instance.
    val link = remember(onClick) {
        {
            onClick()
        }
    }
    UpsellLink(
        linkText = text,
        modifier = modifier,
        onClick = link
    )
}

/**
 * Preview with fixed sample data: step 1 of 9, four included items, two not-included items, no
 * optional card, and the shop link in the upsell slot.
 */
@Preview
@Composable
private fun PreviewInstallChecklistScreen() {
    SsTheme {
        InstallChecklistScreen(
            label = stringResource(id = R.string.fmt_step_label, 1, 9),
            recommendation = stringResource(id = R.string.olympus_mounting_tools_recommendation),
            included = listOf(
                StringResource(R.string.olympus_contents_base),
                StringResource(R.string.olympus_contents_template),
                StringResource(R.string.olympus_contents_power_cord),
                StringResource(R.string.olympus_mounting_tools_screws)

            ),
            // The class holds only a string id, so the preview shows these two without their
            // tool and material arguments.
            notIncluded = listOf(
                StringResource(R.string.olympus_not_included_tools),
                StringResource(R.string.olympus_mounting_tools_drill_hole),
            ),
            optionalAccessories = null,
            checklistImage = R.drawable.img_installation_checklist_outdoor,
            upsellLink = { ShopAccessoriesUpsellLink() },
            onNextClick = {},

            )
    }
}
