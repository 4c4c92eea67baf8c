/*
 * Shows a Compose info dialog confirming that pairing was acknowledged, with body text naming the
 * paired sensor type. The fragment builds a ComposeView, collects the view model's uiState flow
 * with lifecycle awareness, and passes each value to the private composable. The single OK button
 * dismisses the fragment.
 */
package com.normetra.mobile.features.device_setup.device_setup_individual.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.blueprint.buttons_links.Button
import com.normetra.mobile.compose_ui.blueprint.dialogs_panels.dialogs.info_dialog.InfoDialogContent
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.data.models.extensions.getSS3FullName

class PairingAcknowledgedDialog : DialogFragment() {
    /**
     * Scoped to this fragment by viewModels(), so the state survives configuration changes such as
     * rotation.
     */
    private val viewModel: PairingAcknowledgedDialogViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        // Ties disposal of the composition to the fragment's view lifecycle instead of window
        // detachment, so it is released when the dialog's view is destroyed.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            SsTheme {
                // Collection pauses below STARTED, and each new state value recomposes the
                // content.
                val state by viewModel.uiState.collectAsStateWithLifecycle()
                PairingAcknowledgedContent(uiState = state)
            }
        }
    }

    @Composable
    private fun PairingAcknowledgedContent(uiState: UiState) {
        val pairedSensorType = uiState.pairedSensorType
        InfoDialogContent(
            headline = stringResource(R.string.pairing_acknowledged_headline),
            body = stringResource(
                R.string.pairing_acknowledged_body,
                pairedSensorType.getSS3FullName(requireContext(), false)
            )
        ) {
            Button(stringResource(R.string.ok), ::dismiss)
        }
    }
}
