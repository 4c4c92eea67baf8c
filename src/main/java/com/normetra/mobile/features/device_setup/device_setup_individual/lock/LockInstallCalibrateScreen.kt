package com.normetra.mobile.features.device_setup.device_setup_individual.lock

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.dsm.page_template.PageTemplateBuilder
import com.normetra.mobile.features.lock_calibration.LockCalibrationActivity
import org.koin.androidx.compose.koinViewModel

/**
 * Lock setup step that asks for calibration: the lock-on-door illustration and a button that
 * starts the calibration activity for the lock whose serial the step was opened with. The
 * fragment handles the activity's result.
 */
@Composable
fun LockInstallCalibrateScreen(
    lockCalibrationLauncher: ActivityResultLauncher<Intent>,
    viewModel: LockInstallCalibrateViewModel = koinViewModel(),
) {
    val context = LocalContext.current
    val labelText = stringResource(R.string.lock_calibration_section_title)
    val headlineText = stringResource(R.string.lock_install_calibrate_headline)
    val bodyText = stringResource(R.string.lock_install_calibrate_body)
    val startText = stringResource(R.string.start_calibration)
    val lockSerial = checkNotNull(viewModel.savedStateHandle.get<String>("com.normetra.extra.serial")) {
        "Lock serial is required"
    }
    PageTemplateBuilder {
        label { labelText }
        headline { headlineText }
        body { bodyText }
        content(lockInstallCalibrateCenterContent)
        actionButtons(true) {
            primaryActionButton(
                text = startText,
                onClick = { lockCalibrationLauncher.launch(LockCalibrationActivity.create(context, lockSerial)) },
            )
        }
    }
}
