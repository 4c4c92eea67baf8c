/*
 * Two composable lambdas for the success screen, held once in an object. One adds spacing and the
 * success icon to the center section. The other renders the success screen with a continue handler
 * that does nothing and an empty email argument.
 */
package com.normetra.mobile.features.lock_calibration.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.dsm.page_template.CenterSectionScope

// Shared composable lambdas of the success screen.
object `ComposableSingletons$LockCalibrationSuccessScreenKt` {

    /**
     * The 24 dp of vertical padding on the empty spacer puts 48 dp between the content above and
     * the success icon.
     */
    internal val `lambda$_5942304`: @Composable CenterSectionScope.() -> Unit = {
        Spacer(Modifier.padding(vertical = 24.dp))
        MainIcon(R.drawable.il_lock_calibration_success)
    }

    /**
     * The continue button does nothing here, and the email argument is left empty.
     */
    internal val `lambda$_1651119676`: @Composable () -> Unit = {
        LockCalibrationSuccessScreen(
            onContinueClick = { },
            email = "",
        )
    }
}
