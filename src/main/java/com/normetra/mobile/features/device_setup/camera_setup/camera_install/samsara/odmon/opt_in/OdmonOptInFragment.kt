/*
 * Hosts the camera opt-in screen as a fragment whose Compose UI is driven by OdmonOptInViewModel.
 * The view model's uiState supplies the texts, the selected radio option, the back flag and a
 * dialog state, and the screen reports choices and Next clicks back to it. Non-idle dialog states
 * work as one-shot events: the fragment shows a dialog, navigates or starts an activity, then sets
 * the state back to Idle through dialogStateHandled. Both the next screen and the familiar-face
 * profile flow follow from these events, and the next screen gets the camera UUID.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install.samsara.odmon.opt_in

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview

import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.blueprint.buttons_links.Button
import com.normetra.mobile.compose_ui.blueprint.dialogs_panels.dialogs.info_dialog.InfoDialog
import com.normetra.mobile.compose_ui.blueprint.dialogs_panels.dialogs.loading_dialog.LoadingDialog
import com.normetra.mobile.compose_ui.theme.SsTheme
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.View
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.normetra.mobile.compose_ui.blueprint.controls.RadioItem
import com.normetra.mobile.compose_ui.blueprint.controls.RadioItemGroup
import com.normetra.mobile.compose_ui.dsm.page_template.PageTemplateBuilder
import com.normetra.mobile.core.NavComponentBaseFragment
import com.normetra.mobile.core.ProfileDetailsContract
import com.normetra.mobile.core.ProfileDetailsInput
import com.normetra.mobile.core.TheActivityContract
import com.normetra.mobile.core.TheActivityStartDestination
import com.normetra.mobile.core.defaultNavOptions
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.samsara.odmon.opt_in.view_model.OdmonOptInViewModel
import com.normetra.mobile.features.outdoor_monitoring.analytics.OutdoorMonitoringAnalytics
import com.normetra.mobile.features.outdoor_monitoring.ui.profiles.ProfileResourceOverrides
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

@Composable
internal fun SavingDialog() {
    // Modal shown while the state is IsSaving.
    LoadingDialog(text = stringResource(R.string.camera_settings_saving_text))
}

@Composable
internal fun FailureDialog(onDismissRequest: () -> Unit) {
    // The body joins the failure message and the retry hint with a newline; the OK button and an
    // outside dismiss call the same callback.
    InfoDialog(
        body = stringResource(R.string.outdoor_monitoring_opt_in_save_failure) + "\n" + stringResource(R.string.please_try_again),
        onDismissRequest = onDismissRequest,
        buttons = {
            Button(
                stringResource(R.string.ok),
                onClick = onDismissRequest,
            )
        }
    )
}

@Preview(device = Devices.PIXEL_4, showBackground = true)
@Composable
private fun FailureDialogPreview(){
    SsTheme {
        FailureDialog {}
    }
}

class OdmonOptInFragment : NavComponentBaseFragment() {

    private val viewModel: OdmonOptInViewModel by viewModel()

    /**
     * Registered as a field because activity result launchers must be registered before the
     * fragment starts. Whatever the profile screen returns, the view model is told the flow
     * exited, and the fragment then moves on to the next screen.
     */
    private val familiarFaceLauncher = registerForActivityResult(ProfileDetailsContract()) {
        viewModel.familiarFaceExited()
        navigateToNextScreen()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = ComposeView(requireContext()).apply {
        // Ties disposal of the composition to the fragment's view lifecycle, so the composition
        // does not outlive a destroyed view.
        setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
        )
        setContent {
            SsTheme {
                val state by viewModel.uiState.collectAsStateWithLifecycle()

                // Each text comes from a nullable string resource id, and null yields an empty
                // string; the headline id is formatted with the camera name, for example "Back
                // Yard".
                val label = state.label?.let { stringResource(it) }.orEmpty()
                val headline = state.headline?.let { stringResource(it, state.cameraName) }.orEmpty()
                val body = state.body?.let { stringResource(it) }.orEmpty()

                OptInScreen(
                    labelText = label,
                    headlineText = headline,
                    bodyText = body,
                    yesSelected = state.yesSelected,
                    dialogState = state.optInDialogState,
                )

                // Show the toolbar's up arrow only while back navigation is allowed
                LaunchedEffect(state.isBackEnabled) {
                    (requireActivity() as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(state.isBackEnabled)
                }
            }
        }
    }

    // Back presses are swallowed while going back is disabled
    override fun onBackPressClick() = when {
        // Reads the current state value directly, so the check uses the latest flag even between
        // recompositions.
        viewModel.uiState.value.isBackEnabled -> super.onBackPressClick()
        else -> true
    }

    @Composable
    private fun OptInScreen(
        labelText: String,
        headlineText: String,
        bodyText: String,
        yesSelected: Boolean,
        dialogState: OptInDialogState,
    ) {
        // The Next button always passes true to onNextClick; false is sent only when the activity
        // started for a PowerRecommended state returns.
        val nextText = stringResource(R.string.button_text_next)
        PageTemplateBuilder {
            label { labelText }

            headline { headlineText }

            body { bodyText }

            content {
                Column {
                    // Exactly one option is shown as selected, because the second uses the
                    // negation of yesSelected; tapping either one reports the choice to the view
                    // model.
                    RadioItemGroup(
                        radioItems = listOf(
                            RadioItem(
                                title = stringResource(R.string.outdoor_monitoring_camera_opt_in_yes_title),
                                description = stringResource(R.string.outdoor_monitoring_camera_opt_in_yes),
                                selected = yesSelected,
                                onClick = { viewModel.onOptionSelected(true) },
                            ),
                            RadioItem(
                                title = stringResource(R.string.outdoor_monitoring_camera_opt_in_no_title),
                                description = stringResource(R.string.outdoor_monitoring_camera_opt_in_no),
                                selected = !yesSelected,
                                onClick = { viewModel.onOptionSelected(false) },
                            )
                        )
                    )
                }
            }

            actionButtons(true) {
                primaryActionButton(nextText) { viewModel.onNextClick(true) }
            }
        }

        OptInDialogs(dialogState, viewModel::onNextClick)
    }

    @Composable
    private fun OptInDialogs(
        dialogState: OptInDialogState,
        onSave: (Boolean) -> Unit,
    ) {
        // Remembered across recompositions; when the started activity returns, whatever its
        // result, onSave(false) runs, which here is onNextClick(false).
        val theActivityLauncher = rememberLauncherForActivityResult(TheActivityContract()) {
            onSave(false)
        }

        // Each event branch runs its action during composition and then sets the state back to
        // Idle; without that reset, the next recomposition with the same state would navigate or
        // launch again.
        when (dialogState) {
            OptInDialogState.Idle -> Unit
            OptInDialogState.IsSaving -> SavingDialog()
            // Stays on screen until dismissed, and dismissing returns the state to Idle.
            OptInDialogState.Failed -> FailureDialog { viewModel.dialogStateHandled(OptInDialogState.Idle) }
            is OptInDialogState.PowerRequired -> {
                // Navigates to the screen id carried by the state and passes the camera UUID under
                // the same extra key as navigateToNextScreen.
                navController.navigate(
                    resId = dialogState.nextScreenId,
                    args = bundleOf("com.normetra.extra.camera_uuid" to dialogState.uuid),
                    navOptions = defaultNavOptions
                )

                viewModel.dialogStateHandled(OptInDialogState.Idle)
            }
            is OptInDialogState.Success -> {
                // When the state asks for it, the familiar-face profile flow runs first and its
                // launcher callback navigates on afterwards; otherwise navigation happens at once.
                if (dialogState.launchFamiliarFace) {
                    launchFamiliarFace()
                } else {
                    navigateToNextScreen()
                }

                viewModel.dialogStateHandled(OptInDialogState.Idle)
            }
            is OptInDialogState.PowerRecommended -> {
                // Opens the content screen for the state's contentful id, with the camera label as
                // its label.
                theActivityLauncher.launch(
                    TheActivityStartDestination.Contentful(
                        screenId = dialogState.contentfulId.value,
                        label = R.string.olympus_camera_singular
                    )
                )

                viewModel.dialogStateHandled(OptInDialogState.Idle)
            }

        }
    }

    private fun launchFamiliarFace() {
        // Marks the launch in the view model before the profile screen starts; familiarFaceExited
        // in the launcher callback is its counterpart.
        viewModel.familiarFaceLaunched()

        // Replaces the text shown once the onboarding profile is created with one specific to
        // camera setup.
        val profileResourceOverrides = ProfileResourceOverrides(
            onboardingProfileCreatedIndicator = R.string.outdoor_monitoring_camera_setup_familiar_face_return_text
        )

        familiarFaceLauncher.launch(
            ProfileDetailsInput.CreateOnboardingProfile(
                resourceOverrides = profileResourceOverrides,
                source = OutdoorMonitoringAnalytics.Source.Setup,
            )
        )
    }

    private fun navigateToNextScreen() {
        // Runs in a coroutine on the fragment's lifecycle scope, where getNextScreenIdForModel is
        // evaluated; the job is cancelled if that lifecycle is destroyed first.
        lifecycleScope.launch {
            navController.navigate(
                resId = viewModel.getNextScreenIdForModel(),
                args = bundleOf("com.normetra.extra.camera_uuid" to viewModel.cameraUuid),
                navOptions = defaultNavOptions
            )
        }
    }

    @Preview
    @Composable
    private fun PreviewOptInScreen() {
        SsTheme {
            // Sample data fills the headline's camera-name placeholder, selects the No option and
            // shows no dialog.
            OptInScreen(
                labelText = stringResource(R.string.olympus_camera_singular),
                headlineText = stringResource(R.string.outdoor_monitoring_camera_opt_in_headline, "Back Yard"),
                bodyText = stringResource(R.string.outdoor_monitoring_camera_opt_in_body),
                yesSelected = false,
                dialogState = OptInDialogState.Idle,
            )
        }
    }
}
