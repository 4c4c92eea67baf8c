/*
 * Two composable lambdas for the last step screen, held once in an object. One puts spacing and
 * the smart-lock setup icon in the center section. The other renders the last step screen with
 * both click handlers doing nothing.
 */
package com.normetra.mobile.features.lock_calibration.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.dsm.page_template.CenterSectionScope

// Shared composable lambdas of the last step screen.
object `ComposableSingletons$LockCalibrationLastStepScreenKt` {

    /**
     * This is the same layout as the instructions screen's center block: a 48 dp gap followed by
     * the same icon.
     */
    internal val `lambda$_736460735`: @Composable CenterSectionScope.() -> Unit = {
        Spacer(Modifier.padding(vertical = 24.dp))
        MainIcon(R.drawable.il_device_setup_smart_lock)
    }

    /**
     * Neither the main action nor the "does not fit" action does anything in this rendering.
     */
    internal val `lambda$_1181942188`: @Composable () -> Unit = {
        LockCalibrationLastStepScreen(
            onClick = { },
            onDoesNotFitOnClick = { },
        )
    }
}
