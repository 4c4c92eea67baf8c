/*
 * Shows the camera mounting-tools step by switching on the view model's UI state: a loading view,
 * a native checklist screen with a proceed action and an optional skip action, or a Contentful
 * screen hosted inside this fragment. In the native case it first preloads the Contentful screens
 * that proceed and skip lead to, then opens the Contentful install destination with the chosen
 * screen id. In the Contentful case, each next screen opens this same fragment again through a
 * navigation action, passing label, uuid, source, camera model and the new screen id. A local flag
 * drives the power cable bottom sheet and is cleared only after the hide animation ends.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)
package com.normetra.mobile.features.device_setup.camera_setup.camera_install.samsara.mounting_tools

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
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
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.contentful.ContentfulHostFragment
import com.normetra.mobile.contentful.ContentfulInstallIdentifier
import com.normetra.mobile.contentful.SSContentfulService
import com.normetra.mobile.contentful.ui.ContentfulScreen
import com.normetra.mobile.core.NavComponentBaseFragment
import com.normetra.mobile.core.defaultNavOptions
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.PlacementTipsSource
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.samsara.getting_started.PowerCableBottomPanel
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.samsara.getting_started.PowerCableUpsellLink
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.samsara.getting_started.ShopAccessoriesUpsellLink
import com.normetra.mobile.network.data.PbCameraModel
import kotlinx.coroutines.launch
import org.koin.android.scope.AndroidScopeComponent
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.compose.ComposeContextWrapper
import org.koin.compose.LocalKoinScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import com.normetra.mobile.compose_ui.blueprint.lists.BulletedText
import com.normetra.mobile.compose_ui.blueprint.loading_indicators.AppLoadingSpinner
import com.normetra.mobile.compose_ui.dsm.page_template.PageTemplateBuilder
import com.normetra.mobile.compose_ui.theme.TitleMediumText
import com.normetra.mobile.compose_ui.utility.charSequenceResource
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.samsara.getting_started.InstallChecklistUpsell
import com.normetra.mobile.utils.ui.StringResource

class SamsaraMountingToolsFragment : NavComponentBaseFragment() {
    /**
     * Resolved lazily through Koin on first access and scoped to this fragment, so the ui state
     * survives recomposition.
     */
    private val viewModel by viewModel<SamsaraMountingToolsViewModel>()

    @OptIn(ExperimentalMaterial3Api::class)
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        // Disposes the composition when the view's lifecycle is destroyed, not when the fragment
        // is, so a fragment on the back stack does not keep a stale composition alive.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            SsTheme {
                // Assumes the host activity implements AndroidScopeComponent and fails with a
                // ClassCastException otherwise; the same scope is handed to ContentfulScreen below
                // so both resolve dependencies from one place.
                val composeKoinScope = (requireActivity() as AndroidScopeComponent).scope
                val contentfulService = composeKoinScope.get<SSContentfulService>()
                // Collection pauses while the view lifecycle is below STARTED, and each new state
                // value recomposes the branch chosen below.
                val uiState by viewModel.uiState.collectAsStateWithLifecycle()
                when (val state = uiState) {
                    is LoadingState -> LoadingState()
                    is NativeUiState -> {
                        // Restarts only when one of the two screen ids changes. listOfNotNull
                        // drops a null id, so with both ids null the view model receives an empty
                        // list.
                        LaunchedEffect(
                            key1 = state.nextContentfulScreenId,
                            key2 = state.skipMountingContentfulScreenId
                        ) {
                            viewModel.preloadContentfulMountingInstructions(
                                listOfNotNull(state.nextContentfulScreenId, state.skipMountingContentfulScreenId),
                                contentfulService
                            )
                        }
                        // Skipping the partial state makes the panel open straight to full height.
                        val bottomSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
                        val scope = rememberCoroutineScope()
                        // Remembered only while this branch stays composed; a switch to another
                        // state and back resets it to hidden.
                        var showBottomSheet by remember { mutableStateOf(false) }

                        val label = stringResource(state.label)
                        val recommendation = state.recommendation?.let { stringResource(it) }
                        val items = state.itemsNeeded

                        // Rendered only when a recommendation is present, because
                        // MountingToolsScreen draws the upsell block only in that case. It shows
                        // either the power cable link, which opens the sheet, or the accessories
                        // shop link.
                        val upsellCallback: @Composable () -> Unit = {
                            if (state.showPowerCableInfo) {
                                PowerCableUpsellLink { showBottomSheet = true }
                            } else {
                                ShopAccessoriesUpsellLink()
                            }
                        }
                        val primaryCta: () -> Unit = { navigateToContentfulInstall(state.label, state.nextContentfulScreenId) }
                        // A skip action exists when either skip id is set, and the Contentful id
                        // wins. For example, with both ids set, skip opens the Contentful install
                        // with skipMountingContentfulScreenId. With only skipMountingScreenId set,
                        // it navigates to that id as a destination and passes the camera uuid.
                        val skipCta: (() -> Unit)? =
                            if (state.skipMountingContentfulScreenId != null || state.skipMountingScreenId != null) {
                                {
                                    if (state.skipMountingContentfulScreenId != null) {
                                        navigateToContentfulInstall(state.label, state.skipMountingContentfulScreenId)
                                    } else {
                                        state.skipMountingScreenId?.let {
                                            val bundle = bundleOf(
                                                "com.normetra.extra.camera_uuid" to state.uuid
                                            )
                                            // skipMountingScreenId is used directly as a
                                            // navigation destination or action id.
                                            navController.navigate(it, bundle, defaultNavOptions)
                                        }
                                    }
                                }
                            } else null

                        MountingToolsScreen(
                            label = label,
                            recommendation = recommendation,
                            itemsNeeded = items,
                            upsellLink = upsellCallback,
                            onProceedClick = primaryCta,
                            onSkipClick = skipCta
                        )
                        if (showBottomSheet) {
                            // hideBottomSheet animates the sheet closed and clears the flag only
                            // if the sheet is no longer visible afterwards, so an interrupted hide
                            // leaves the panel composed.
                            PowerCableBottomPanel(
                                state = bottomSheetState,
                                hideBottomSheet = { scope.launch { bottomSheetState.hide() }.invokeOnCompletion { if (!bottomSheetState.isVisible) showBottomSheet = false } },
                            )
                        }
                    }
                    is OlympusContentfulUiState -> {
                        // The host binds Contentful callbacks to this fragment. The next screen id
                        // opens a new instance of this fragment. Finishing goes to
                        // skipMountingScreenId when present and otherwise closes the whole
                        // activity.
                        val contentfulHost = ContentfulHostFragment(
                            fragment = this@SamsaraMountingToolsFragment,
                            label = { state.label },
                            onNextScreen = { contentfulScreenId ->
                                navigateToChildContentfulId(state.label, state.uuid, state.source, state.cameraModel, contentfulScreenId)
                            },
                            onFinish = {
                                val skipScreenId = state.skipMountingScreenId
                                if (skipScreenId != null) {
                                    val bundle = bundleOf("com.normetra.extra.camera_uuid" to state.uuid)
                                    navController.navigate(skipScreenId, bundle, defaultNavOptions)
                                } else {
                                    requireActivity().finish()
                                }
                            },
                        )

                        // Supplies the activity's Koin scope to the Contentful composables so they
                        // resolve the same dependencies as contentfulService above.
                        CompositionLocalProvider(
                            LocalKoinScope provides ComposeContextWrapper(composeKoinScope)
                        ) {
                            ContentfulScreen(
                                host = contentfulHost,
                                screenId = state.contentfulScreenId
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Opens the Contentful install destination in mounting-instructions mode with its skip button
     * enabled. contentfulId may be null and is put into the bundle unchanged.
     */
    private fun navigateToContentfulInstall(label: Int, contentfulId: String?) {
        val bundle = bundleOf(
            "label_resource" to label,
            "extra_contentful_install_identifier" to ContentfulInstallIdentifier.MountingInstructions,
            "screen_id" to contentfulId,
            "extra_contentful_skip_button" to true
        )
        navController.navigate(R.id.contentfulInstallFragment, bundle, defaultNavOptions)
    }

    /**
     * Opens this fragment again for the given Contentful screen id and carries over label, source,
     * uuid and camera model, so the view model of the new instance can rebuild an
     * OlympusContentfulUiState.
     */
    private fun navigateToChildContentfulId(label: Int, uuid: String, source: PlacementTipsSource, cameraModel: PbCameraModel?, contentfulScreenId: String?) {
        val bundle = bundleOf(
            "label_resource" to label,
            "screen_id" to contentfulScreenId,
            "source" to source,
            "com.normetra.extra.camera_uuid" to uuid,
            "camera_model" to cameraModel
        )
        navController.navigate(R.id.action_to_samsaraMountingToolsFragment, bundle, defaultNavOptions)
    }

    /**
     * Close handling is left entirely to the view model.
     */
    override fun onCloseClick() = viewModel.onCloseClick()

    @Deprecated("Deprecated in Java")
    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        // Set on every menu preparation so the close action stays visible on this screen.
        closeAction.isVisible = true
    }
}

/**
 * Stateless page built from already-resolved strings and callbacks: the label, an items card, an
 * optional recommendation with its upsell link, a proceed button and an optional skip button.
 */
@Composable
fun MountingToolsScreen(
    label: String,
    recommendation: String? = null,
    itemsNeeded: List<StringResource>,
    upsellLink: @Composable (() -> Unit),
    onProceedClick: (() -> Unit),
    onSkipClick: (() -> Unit)? = null,
) {
    val headline = stringResource(R.string.olympus_mounting_tools_headline)
    val proceedButtonText = stringResource(R.string.olympus_mounting_tools_primary_button_text)
    val skipButtonText = stringResource(R.string.olympus_mounting_tools_secondary_button_text)
    PageTemplateBuilder(backgroundColor = SsTheme.colors.bgPage) {
        label { label }
        headline { headline }
        content {
            ItemsNeededCard(itemsNeeded)
            // A null recommendation omits the whole upsell block, including the upsellLink
            // content.
            recommendation?.let { InstallChecklistUpsell(it, upsellLink) }
        }
        actionButtons {
            primaryActionButton(proceedButtonText, onClick = onProceedClick)
            // The skip button is only shown when a skip action is provided
            onSkipClick?.let { tertiaryActionButton(skipButtonText, it) }
        }
    }
}

/**
 * Card titled with the items-needed heading and one bullet per entry, in list order. An empty list
 * leaves only the title.
 */
@Composable
private fun ItemsNeededCard(itemsNeeded: List<StringResource>) {
    Column(
        modifier = Modifier
            .background(SsTheme.colors.bgSurfaceLow, SsTheme.shapes.medium)
            .padding(SsTheme.spacing.s),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        TitleMediumText(
            stringResource(R.string.samsara_mounting_tools_card_title),
            modifier = Modifier.padding(bottom = SsTheme.spacing.s),
        )
        itemsNeeded.forEach {
            // Only the entry's id is read and loaded as a char sequence resource.
            BulletedText(text = charSequenceResource(id = it.id))
        }
    }
}

/**
 * Uses an empty items list, so the card shows only its title; the non-null skip lambda makes the
 * skip button appear.
 */
@Preview(group = "Default state")
@Composable
private fun MountingToolsScreenPreview() {
    SsTheme {
        MountingToolsScreen(
            label = "Step 1 of 9",
            recommendation = "Optional, but recommended (3rd-party compatible)",
            itemsNeeded = emptyList(),
            upsellLink = { },
            onProceedClick = { },
            onSkipClick = { },
        )
    }
}

/**
 * Fills all available space and centers a single spinner.
 */
@Composable
fun LoadingState(modifier: Modifier = Modifier) {
    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.Center,
    ) {
        AppLoadingSpinner()
    }
}
