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

class SamsaraInstallChecklistFragment : NavComponentBaseFragment() {
    private val viewModel: SamsaraInstallChecklistViewModel by viewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return ComposeView(requireContext()).apply {
            // Ties disposal of the composition to the fragment's view lifecycle, so state is
            // released when the view is destroyed rather than when the window detaches.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                SsTheme {
                    // Collection pauses while the view lifecycle is below started, so the screen
                    // does not react to state updates when in the background.
                    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
                    // Skipping the partial state makes the sheet open fully and hide in one step,
                    // which the visibility check in hideBottomSheet relies on.
                    val sheetState = androidx.compose.material3.rememberModalBottomSheetState(skipPartiallyExpanded = true)
                    val coroutineScope = rememberCoroutineScope()
                    // The panel is composed only while this flag is true; it is set by the power
                    // cable link and cleared after the sheet hides.
                    var showBottomSheet by remember { mutableStateOf(false) }

                    // Drops the panel from composition once the hide animation has finished
                    fun hideBottomSheet() {
                        coroutineScope.launch {
                            sheetState.hide()
                        }.invokeOnCompletion {
                            // The completion handler also runs if the hide is cancelled, so the
                            // flag is cleared only when the sheet really ended hidden; otherwise
                            // the panel would be removed while still on screen.
                            if (!sheetState.isVisible) {
                                showBottomSheet = false
                            }
                        }
                    }

                    InstallChecklistScreen(
                        pageTitle = stringResource(uiState.label),
                        disclaimerText = stringResource(uiState.recommendation),
                        includedItemList = uiState.included,
                        notIncludedItemList = uiState.notIncluded,
                        optionalAccessoriesList = uiState.optionalAccessories,
                        checkedListResImage = uiState.checklistImage,
                        upsellLink = {
                            if (uiState.showPowerCableInfo) {
                                PowerCableUpsellLink {
                                    showBottomSheet = true
                                }
                            } else {
                                ShopAccessoriesUpsellLink()
                            }
                        },
                        primaryButtonAction = {
                            val bundle = bundleOf("camera_model" to uiState.cameraModel)
                            navController.navigate(
                                resId = uiState.navDestination,
                                args = bundle,
                                navOptions = defaultNavOptions,
                            )
                        },
                    )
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
        // The close action is forced visible on every menu preparation, after the base class has
        // set up the menu.
        closeAction.isVisible = true
    }

    /**
     * Closing is delegated to the view model rather than handled by navigation here.
     */
    override fun onCloseClick() {
        viewModel.onCloseClick()
    }
}
