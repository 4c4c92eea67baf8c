/*
 * Shows a modal notice, built in Compose, that a sensor has been paired, taking the sensor from
 * the view model's UI state. Nothing is drawn until that state holds a sensor. The OK button then
 * passes that sensor to the host activity through Result and dismisses the dialog.
 */
package com.normetra.mobile.features.device_setup.device_setup_individual.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.blueprint.buttons_links.Button
import com.normetra.mobile.compose_ui.blueprint.dialogs_panels.dialogs.info_dialog.InfoDialogContent
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.data.models.extensions.getSS3Name
import com.normetra.mobile.network.data.PbSensorV3
import org.koin.androidx.viewmodel.ext.android.viewModel

class PrePairingModalDialog : DialogFragment() {
    /**
     * The host activity implements this. onClick reaches it through a safe cast, so a host that
     * does not implement it gets no callback, but the dialog still closes.
     */
    interface Result {
        fun onDialogFinished(sensor: PbSensorV3?)
    }

    private val viewModel: PrePairingDialogViewModel by viewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View =
        ComposeView(requireContext()).apply {
            // Disposes the composition when the fragment's view lifecycle is destroyed, not when
            // the view is detached from its window.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                SsTheme {
                    // Collection runs only while the lifecycle is at least STARTED, and the theme
                    // stays empty while pairedSensor is null.
                    viewModel.prePairUiState.collectAsStateWithLifecycle().value.pairedSensor?.let {
                        PrePairingModalContent(it)
                    }
                }
            }
        }

    // Not dismissable by back press or outside touch; only the OK button closes it
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        isCancelable = false
        return super.onCreateDialog(savedInstanceState)
    }

    @Composable
    private fun PrePairingModalContent(sensor: PbSensorV3) {
        // getSS3Name(false) gives a string resource id, and the resolved name fills the label,
        // headline and body.
        val sensorType = stringResource(id = sensor.type.getSS3Name(false))

        InfoDialogContent(
            label = sensorType,
            headline = stringResource(R.string.sensor_type_paired, sensorType),
            body = stringResource(R.string.sensor_type_paired_body, sensorType)
        ) {
            Button(
                text = stringResource(R.string.ok),
                onClick = { onClick(sensor) }
            )
        }
    }

    private fun onClick(sensor: PbSensorV3) {
        (activity as? Result)?.onDialogFinished(sensor)
        dismiss()
    }
}
