/*
 * Two composable lambdas for the confirmation screen, held once in an object and free of state.
 * One fills the center section with vertical spacing and the unlocked-lock icon. The other renders
 * the confirmation content with both door-state handlers doing nothing.
 */
package com.normetra.mobile.features.lock_calibration.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.dsm.page_template.CenterSectionScope

// Shared composable lambdas of the confirmation screen.
object `ComposableSingletons$LockCalibrationConfirmationScreenKt` {

    /**
     * Padding of 24 dp on both sides of an empty spacer leaves a 48 dp gap before the icon.
     */
    internal val `lambda$273618118`: @Composable CenterSectionScope.() -> Unit = {
        Spacer(Modifier.padding(vertical = 24.dp))
        MainIcon(iconRes = R.drawable.il_lock_calibration_unlocked)
    }

    /**
     * Both callbacks are no-ops, so neither answer button does anything here.
     */
    internal val `lambda$_389118360`: @Composable () -> Unit = {
        LockCalibrationConfirmationContent(
            onDoorLockedClick = { },
            onDoorLockedUnsureClick = { },
        )
    }
}
