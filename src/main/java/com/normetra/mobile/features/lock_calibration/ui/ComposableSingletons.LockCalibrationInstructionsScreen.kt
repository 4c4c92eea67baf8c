/*
 * Two composable lambdas for the instructions screen, held once in an object. One adds spacing and
 * the smart-lock setup icon to the center section. The other renders the instructions screen with
 * a start handler that does nothing.
 */
package com.normetra.mobile.features.lock_calibration.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.dsm.page_template.CenterSectionScope

// Shared composable lambdas of the instructions screen.
object `ComposableSingletons$LockCalibrationInstructionsScreenKt` {

    /**
     * The icon resource is passed by position, and the empty spacer's padding leaves 48 dp above
     * it.
     */
    internal val `lambda$188273813`: @Composable CenterSectionScope.() -> Unit = {
        Spacer(Modifier.padding(vertical = 24.dp))
        MainIcon(R.drawable.il_device_setup_smart_lock)
    }

    /**
     * The empty start callback means the start button does nothing here.
     */
    internal val `lambda$_255967820`: @Composable () -> Unit = {
        LockCalibrationInstructionsScreen(
            onStartClick = { },
        )
    }
}
