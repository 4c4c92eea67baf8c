package com.normetra.mobile.features.lock_calibration.ui

import androidx.compose.runtime.Composable

// Shared composable lambda of the help label.
object `ComposableSingletons$LockCalibrationHelpLabelKt` {

    /**
     * Renders the help label with its default parameters only.
     */
    internal val `lambda$_991378000`: @Composable () -> Unit = {
        LockCalibrationHelpLabel()
    }
}
