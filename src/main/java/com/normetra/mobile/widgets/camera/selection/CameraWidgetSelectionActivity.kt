/*
 * Lets the user choose which cameras of one location a camera widget hides. The caller launches it
 * through createIntent, and a Koin-provided view model holds the selection. Saving returns the
 * location SID and the hidden camera ids as the activity result.
 */
package com.normetra.mobile.widgets.camera.selection

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.normetra.mobile.compose_ui.theme.SsTheme

import org.koin.compose.viewmodel.koinViewModel
import org.koin.core.parameter.parametersOf

class CameraWidgetSelectionActivity : ComponentActivity() {

    companion object {
        const val EXTRA_LOCATION_SID = "extra_location_sid"
        const val EXTRA_LOCATION_NAME = "extra_location_name"
        /**
         * These keys serve both the launch intent and the result intent.
         */
        const val EXTRA_HIDDEN_CAMERAS = "extra_hidden_cameras"

        fun createIntent(
            context: Context,
            locationSid: String,
            locationName: String,
            hiddenCameras: String?
        ): Intent {
            return Intent(context, CameraWidgetSelectionActivity::class.java).apply {
                putExtra(EXTRA_LOCATION_SID, locationSid)
                putExtra(EXTRA_LOCATION_NAME, locationName)
                putExtra(EXTRA_HIDDEN_CAMERAS, hiddenCameras)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing name falls back to empty text, while a missing hidden list reaches the view
        // model as null.
        val locationName = intent.getStringExtra(EXTRA_LOCATION_NAME) ?: ""
        val locationSid = intent.getStringExtra(EXTRA_LOCATION_SID)
        val hiddenCameras = intent.getStringExtra(EXTRA_HIDDEN_CAMERAS)

        // Without a location there is nothing to configure, so the activity closes with no result
        // set, which the caller receives as cancelled.
        if (locationSid == null) {
            finish()
            return
        }

        setContent {
            val viewModel: CameraWidgetSelectionViewModel = koinViewModel {
                // Koin passes these parameters by position, so this order must match the view
                // model's definition.
                parametersOf(locationSid, hiddenCameras)
            }
            val uiState by viewModel.uiState.collectAsStateWithLifecycle()

            SsTheme {
                CameraWidgetSelectionScreen(
                    uiState = uiState,
                    locationName = locationName,
                    onBack = { finish() },
                    onSave = {
                        val resultIntent = Intent().apply {
                            putExtra(EXTRA_LOCATION_SID, locationSid)
                            // The lambda reads the latest state when Save is clicked; ids are
                            // joined with commas, so [a, b] becomes "a,b" and an empty selection
                            // becomes an empty string.
                            putExtra(EXTRA_HIDDEN_CAMERAS, uiState.currentlyHiddenCameras.joinToString(","))
                        }
                        setResult(RESULT_OK, resultIntent)
                        finish()
                    },
                    onCameraToggle = viewModel::toggleCameraSelection,
                )
            }
        }
    }
}
