/*
 * Shows a camera's night vision setting as a Compose radio list inside a fragment, with an
 * optional confirmation dialog before a choice is applied. The screen text and the list of options
 * come from CameraNightVisionUiState, which a dedicated view model builds from the parent
 * mViewModel's supported features and outdoor-monitoring flag. The saved setting is read from
 * mViewModel's LiveData. A chosen option goes back through
 * mViewModel.onSelectedCamNightVisionSelected, either at once or after the user confirms in the
 * dialog. The exit-dialog flag is read from the arguments in onCreateView, and
 * needToShowUnsavedSettingsDialog consults it later.
 */
package com.normetra.mobile.features.settings.camera

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.blueprint.buttons_links.Button
import com.normetra.mobile.compose_ui.blueprint.controls.RadioItem
import com.normetra.mobile.compose_ui.blueprint.controls.RadioItemGroup
import com.normetra.mobile.compose_ui.blueprint.dialogs_panels.dialogs.info_dialog.InfoDialog
import com.normetra.mobile.compose_ui.dsm.SectionViewGroup
import com.normetra.mobile.compose_ui.dsm.row.RowComponent
import com.normetra.mobile.compose_ui.dsm.row.RowTitle
import com.normetra.mobile.compose_ui.extension.value
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.core.models.CharSequenceHolder
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class CameraSettingsNightVisionFragment : CameraSettingsFragment() {

    /**
     * Koin resolves this lazily, so the parameters are read from mViewModel on first access inside
     * the composition, not at construction. mViewModel must already hold the selected camera's
     * data by then.
     */
    private val cameraSettingsNightVisionViewModel: CameraSettingsNightVisionViewModel by viewModel {
        parametersOf(
            mViewModel.selectedCamSupportedFeatures, mViewModel.isCameraEnrolledInOutdoorMonitoring
        )
    }

    /**
     * Nullable because arguments?.getBoolean yields null when the fragment has no arguments
     * bundle; that case behaves the same as false.
     */
    private var shouldShowExitDialog: Boolean? = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The bundle key is the text of a string resource, so the caller must build the arguments
        // with the same resource string.
        shouldShowExitDialog = arguments?.getBoolean(
            getString(R.string.EXTRA_SHOW_EXIT_DIALOG), false
        )

        return ComposeView(requireContext()).apply {
            // Ties disposal of the composition to the fragment's view lifecycle rather than to the
            // fragment, so recreating the view starts a fresh composition.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                SsTheme {
                    val nightVisionUiState =
                        cameraSettingsNightVisionViewModel.uiState.collectAsStateWithLifecycle().value
                    // observeAsState starts as null until the LiveData emits, so nightVisionState
                    // must already hold a value at first composition or this throws.
                    val currentNightVisionSettings =
                        mViewModel.nightVisionState.observeAsState().value ?: error("Required value was null.")
                    NightVisionScreenContent(
                        state = nightVisionUiState,
                        setting = currentNightVisionSettings
                    )
                }
            }
        }
    }

    /**
     * Unsaved changes are reported only when the caller asked for the exit dialog; otherwise
     * leaving the screen is never blocked.
     */
    override fun needToShowUnsavedSettingsDialog(): Boolean =
        if (shouldShowExitDialog == true) {
            mViewModel.hasUnsavedChanges()
        } else {
            false
        }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        // This is the resource title; once composed, the LaunchedEffect below replaces it with the
        // title from the UI state.
        setToolbarTitle(getString(R.string.camera_settings_night_vision))
    }

    @Composable
    private fun NightVisionScreenContent(state: CameraNightVisionUiState, setting: NightVisionSetting?) {
        val title = state.nightVisionTitle.value
        // Holds the option the user tapped, which may not be applied yet. It is initialised from
        // setting only once, because remember has no key, and only onDismiss resets it later.
        var selectedNightVision: NightVisionSetting? by remember { mutableStateOf(setting) }

        // Keyed on the holder, so the toolbar is updated again only when the UI state supplies a
        // different title holder.
        LaunchedEffect(state.nightVisionTitle) {
            setToolbarTitle(title.toString())
        }

        // The dialog stays on screen while the pending choice differs from the saved one, the
        // camera is enrolled in outdoor monitoring, and the view model asks for a warning. Cancel
        // resets the pending choice to setting, which makes this condition false and removes the
        // dialog.
        if (mViewModel.isCameraEnrolledInOutdoorMonitoring && selectedNightVision != setting && cameraSettingsNightVisionViewModel.shouldShowWarningDialog(
                selectedNightVision
            )
        ) {
            NightVisionWarningDialog(
                modeSetting = selectedNightVision,
                state = state,
                onSetNightVisionClicked = { nightVision -> nightVision?.let { mViewModel.onSelectedCamNightVisionSelected(it) } },
                onDismiss = { selectedNightVision = setting }
            )
        }

        SectionViewGroup(
            modifier = Modifier.background(SsTheme.colors.bgPageVar)
        ) {
            RowComponent(
                title = { RowTitle(title = state.nightVisionHeader.value) },
                description = state.nightVisionBody.value,
            ) {
                RadioItemGroup(
                    modifier = Modifier.padding(top = SsTheme.spacing.s),
                    radioItems = state.supportedNightVisionSettings.map {
                        // The onClick test is the negation of the dialog condition above, so the
                        // two must be changed together. For example, with OFF saved and
                        // shouldShowWarningDialog true for STANDARD on an enrolled camera, tapping
                        // STANDARD applies nothing and shows the dialog. Tapping OFF afterwards
                        // matches the saved value and is applied directly.
                        RadioItem(
                            title = it.label.value,
                            description = it.description.value,
                            selected = selectedNightVision == it.value,
                            onClick = {
                                selectedNightVision = it.value
                                // Apply right away unless the warning dialog has to confirm the change first
                                if (!(mViewModel.isCameraEnrolledInOutdoorMonitoring && selectedNightVision != setting &&
                                        cameraSettingsNightVisionViewModel.shouldShowWarningDialog(
                                            selectedNightVision
                                        ))
                                ) {
                                    // The null check only guards the type, since the tapped item's
                                    // value was just assigned.
                                    selectedNightVision?.let {
                                        mViewModel.onSelectedCamNightVisionSelected(it)
                                    }
                                }
                            }
                        )
                    }
                )
            }
        }
    }

    @Suppress("LongMethod")
    @Composable
    private fun NightVisionWarningDialog(
        modeSetting: NightVisionSetting?,
        state: CameraNightVisionUiState,
        onSetNightVisionClicked: (NightVisionSetting?) -> Unit = {},
        onDismiss: () -> Unit = {}
    ) {
        // The primary button hands the pending setting to the caller and does not reset
        // selectedNightVision itself. The tertiary button runs onDismiss.
        InfoDialog(
            headline = state.nightVisionOffDialogTitle.value,
            body = state.nightVisionOffDialogBody.value,
            buttons = {
                Button(
                    text = state.nightVisionOffDialogButtonTitle.value,
                    hierarchy = Button.Hierarchy.Primary,
                    onClick = {
                        onSetNightVisionClicked(modeSetting)
                    }
                )
                Button(
                    text = stringResource(R.string.cancel),
                    hierarchy = Button.Hierarchy.Tertiary,
                    onClick = {
                        onDismiss()
                    }
                )
            }
        )
    }

    /**
     * Renders three literal options with OFF as the saved value, so OFF shows as selected and no
     * dialog appears.
     */
    @Preview
    @Composable
    private fun NightVisionScreenContentPreview() {
        SsTheme {
            NightVisionScreenContent(
                state = CameraNightVisionUiState(
                    supportedNightVisionSettings = listOf(
                        NightVisionItem(
                            label = CharSequenceHolder.Value("Off"),
                            description = CharSequenceHolder.Value(
                                "Night vision will always be disabled. The camera will rely on other light sources, " +
                                    "which may impact recording quality in low lighting conditions."
                            ),
                            NightVisionSetting.OFF
                        ),
                        NightVisionItem(
                            label = CharSequenceHolder.Value("Standard"),
                            description = CharSequenceHolder.Value(
                                "In this mode, your camera uses infrared light emitting diodes (LEDs) to illuminate the area. " +
                                    "The image that is captured will be black & white."
                            ),
                            NightVisionSetting.STANDARD
                        ),
                        NightVisionItem(
                            label = CharSequenceHolder.Value("Spotlight"),
                            description = CharSequenceHolder.Value(
                                "In this mode, your camera spotlight will turn on in live view and when motion is detected at " +
                                    "night, it lights up objects close by. The image that is captured will be color." +
                                    " <b>Spotlight on will shorten the battery life. Keep your camera charged by powering it through a power cable."
                            ),
                            NightVisionSetting.SPOTLIGHT
                        )
                    )
                ),
                setting = NightVisionSetting.OFF
            )
        }
    }
}
