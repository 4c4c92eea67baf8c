/*
 * Runs a Wi-Fi speed test while showing a pulsing camera illustration and three tip cards, then
 * routes the user according to the test's outcome. In onViewCreated, the screen's own view model
 * is set up with the camera model taken from the activity-scoped speed test view model. onStart
 * starts the test and observes its result, and onStop cancels it, so every return to the started
 * state begins a fresh test. The close button either asks for confirmation through a state-driven
 * dialog or exits at once, and both paths end in exitSetup.
 */
package com.normetra.mobile.features.speed_test

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.blueprint.buttons_links.Button
import com.normetra.mobile.compose_ui.blueprint.cards.information.InformationCard
import com.normetra.mobile.compose_ui.blueprint.dialogs_panels.dialogs.info_dialog.InfoDialog
import com.normetra.mobile.compose_ui.blueprint.headers.PageHeadline
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.core.NavComponentBaseFragment
import com.normetra.mobile.core.NavigationViewModel
import com.normetra.mobile.features.dashboard.DashboardActivity
import com.normetra.mobile.ui_library.dsm.PulsingAnimationView
import com.normetra.mobile.utils.ui.UiUtils
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class ConnectionCheckFragment : NavComponentBaseFragment() {
    /**
     * Activity-scoped, so this instance is shared with the other fragments hosted by the same
     * activity.
     */
    private val navigationViewModel: NavigationViewModel by activityViewModel()
    /**
     * Activity-scoped as well, which lets it carry the camera and the test source in from earlier
     * screens.
     */
    private val wifiSpeedTestViewModel: WifiSpeedTestViewModel by activityViewModel()
    /**
     * Fragment-scoped: it holds only this screen's UI state, including the exit-dialog flag.
     */
    private val connectionCheckViewModel: ConnectionCheckViewModel by viewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // Ties disposal of the composition to the fragment's view lifecycle, so a back-stack
            // round trip rebuilds the UI instead of leaking the old composition.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                SsTheme {
                    val uiState by connectionCheckViewModel.uiState.collectAsStateWithLifecycle()
                    // Confirming the exit dialog runs exitSetup, and dismissing it only clears the
                    // dialog flag.
                    ConnectionCheckScreen(uiState, ::exitSetup) {
                        connectionCheckViewModel.hideDialog()
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        UiUtils.hideKeyboard(requireContext())
        // If no camera is set, null is passed as the model.
        connectionCheckViewModel.initializeForModel(wifiSpeedTestViewModel.camera?.model)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        // The close action is forced visible on this screen, and presses on it arrive in
        // onCloseClick.
        closeAction.isVisible = true
    }

    override fun onCloseClick() {
        when (wifiSpeedTestViewModel.source) {
            // During onboarding, the exit goes through a confirmation dialog that is driven by the
            // showExitDialog flag in the UI state; any other source exits without asking.
            SpeedTestSource.ONBOARDING -> connectionCheckViewModel.showDialog()
            else -> exitSetup()
        }
    }

    override fun onStart() {
        super.onStart()
        // The observer is bound to viewLifecycleOwner, so it is removed when the view is
        // destroyed. Starting here pairs with the cancel in onStop.
        val wifiSpeedTestUIState = wifiSpeedTestViewModel.startWifiSpeedTest()
        wifiSpeedTestUIState.observe(viewLifecycleOwner) { onWifiSpeedTestCompleted(it) }
    }

    override fun onBackPressClick(): Boolean {
        // Back presses are consumed on this screen
        return true
    }

    override fun onStop() {
        super.onStop()
        // Stops the test whenever the fragment leaves the started state, for example when the app
        // goes to the background.
        wifiSpeedTestViewModel.cancelWifiSpeedTest()
    }

    private fun onWifiSpeedTestCompleted(wifiSpeedTestUIState: WifiSpeedTestUIState) {
        when (wifiSpeedTestUIState) {
            // Each result state leads to exactly one outcome: success goes to the summary, a
            // missing camera shows a blocking alert, and every other state goes to the error
            // screen.
            WifiSpeedTestUIState.SUCCESS -> navigateToResultsSummaryFragment()

            WifiSpeedTestUIState.CAMERA_NOT_FOUND -> onCameraNotFoundError()

            else -> navigateToErrorFragment()
        }
    }

    private fun navigateToErrorFragment() {
        navController.navigate(R.id.action_connectionCheckFragment_to_connectionCheckErrorFragment)
    }

    private fun navigateToResultsSummaryFragment() {
        navController.navigate(R.id.action_connectionCheckFragment_to_connectionResultsSummaryFragment)
    }

    private fun exitSetup() {
        // Clears the dialog flag first, so the dialog is not shown again if this screen is
        // recreated.
        connectionCheckViewModel.hideDialog()
        wifiSpeedTestViewModel.onSpeedTestAbandoned()
        // Reports this destination to the shared navigation view model with no payload.
        navigationViewModel.signal(R.id.connectionCheckFragment, null)
    }

    private fun onCameraNotFoundError() {
        // Because the alert is non-cancelable, the only way out is OK, which opens the dashboard.
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.camera_not_found_error_header)
            .setMessage(R.string.camera_not_found_error_body)
            .setPositiveButton(R.string.ok) { _, _ -> goToDashboard() }
            .setCancelable(false)
            .create()
            .show()
    }

    private fun goToDashboard() {
        // This starts a new dashboard activity and does not finish or pop this fragment itself.
        startActivity(DashboardActivity.createNew(requireContext()))
    }

    @Composable
    private fun ConnectionCheckScreen(
        state: ConnectionCheckUiState,
        onDialogConfirm: () -> Unit,
        onDialogDismiss: () -> Unit
    ) = with(state) {
        // Label is required, and a null label throws IllegalStateException during composition.
        // Headline is optional.
        val label = label ?: error("Label not set")
        val headline = headline

        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.TopStart,
        ) {
            // AndroidView calls the factory only once, so the image is read a single time and
            // later changes to image in the state are not applied to the view.
            AndroidView(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .fillMaxSize(),
                factory = { context ->
                    PulsingAnimationView(context).apply {
                        // A null image throws when the view is created, just as a null label does
                        // above.
                        val imageResource = image ?: error("Image resource not set")
                        setImageResourceId(imageResource)
                        start()
                    }
                }
            )

            Column {
                // The headline block is skipped entirely when headline is null, and the label then
                // appears only in the exit dialog.
                headline?.let { PageHeadline(headline = stringResource(it), label = stringResource(label)) }
                TipsSection()
            }
        }

        // The dialog is shown purely from state, so it stays visible until the view model clears
        // the flag.
        if (showExitDialog) {
            ConnectionCheckExitDialog(stringResource(label), onDialogConfirm, onDialogDismiss)
        }
    }

    @Composable
    private fun TipsSection() {
        // Horizontal padding is applied before verticalScroll, so the cards scroll inside the
        // padded area.
        Column(
            modifier = Modifier
                .padding(horizontal = SsTheme.spacing.m)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(SsTheme.spacing.xs)
        ) {
            InformationCard(
                title = stringResource(R.string.connection_check_card_1_headline),
                tipText = stringResource(R.string.connection_check_card_1_body),
                tipIcon = {}
            )
            InformationCard(
                title = stringResource(R.string.connection_check_card_2_headline),
                tipText = stringResource(R.string.connection_check_card_2_body),
                tipIcon = {}
            )
            InformationCard(
                title = stringResource(R.string.connection_check_card_3_headline),
                tipText = stringResource(R.string.connection_check_card_3_body),
                tipIcon = {}
            )
        }
    }

    @Composable
    private fun ConnectionCheckExitDialog(
        label: String,
        onDialogConfirm: () -> Unit,
        onDialogDismiss: () -> Unit
    ) {
        // Tapping outside the dialog and pressing the secondary button both call the same dismiss
        // callback.
        InfoDialog(
            label = label,
            headline = stringResource(R.string.camera_install_exit_modal_headline),
            body = stringResource(R.string.camera_install_connection_check_exit_modal_body),
            onDismissRequest = onDialogDismiss,
            buttons = {
                Button(
                    text = stringResource(R.string.camera_install_exit_modal_primary),
                    onClick = onDialogConfirm
                )
                Button(
                    text = stringResource(R.string.cancel),
                    hierarchy = Button.Hierarchy.Secondary,
                    onClick = onDialogDismiss
                )
            }
        )
    }

    /**
     * Preview with sample resources and the exit dialog hidden, which is enough to render the main
     * layout.
     */
    @Preview
    @Composable
    private fun ConnectionCheckScreenPreview() {
        SsTheme {
            ConnectionCheckScreen(
                state = ConnectionCheckUiState(
                    label = R.string.olympus_camera_singular,
                    headline = R.string.speed_test_check_connection_toolbar_title,
                    image = R.drawable.il_olympus_front_view,
                    showExitDialog = false
                ),
                onDialogConfirm = {},
                onDialogDismiss = {}
            )
        }
    }

    /**
     * Shows the exit dialog on its own, with no-op callbacks.
     */
    @Preview
    @Composable
    private fun ConnectionCheckExitDialogPreview() {
        SsTheme {
            ConnectionCheckExitDialog(
                label = stringResource(R.string.olympus_camera_singular),
                onDialogConfirm = {},
                onDialogDismiss = {}
            )
        }
    }
}
