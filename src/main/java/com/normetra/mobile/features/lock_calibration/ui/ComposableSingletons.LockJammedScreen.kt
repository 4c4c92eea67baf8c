/*
 * Three composable lambdas for the jammed lock screen, each held once in an object. One puts
 * spacing and the error icon in the center section. One centers the help label horizontally inside
 * a column. The third renders the jammed screen with a retry handler that does nothing and an
 * empty email.
 */
package com.normetra.mobile.features.lock_calibration.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.dsm.page_template.CenterSectionScope

// Shared composable lambdas of the jammed lock screen.
object `ComposableSingletons$LockJammedScreenKt` {

    /**
     * Like the other center blocks, this one leaves 48 dp of empty height above the icon.
     */
    internal val `lambda$1921832448`: @Composable CenterSectionScope.() -> Unit = {
        Spacer(Modifier.padding(vertical = 24.dp))
        MainIcon(R.drawable.il_lock_calibration_error)
    }

    /**
     * The column receiver is what makes Modifier.align with CenterHorizontally available. Without
     * it, the label could not be centered this way.
     */
    internal val `lambda$1540489454`: @Composable ColumnScope.() -> Unit = {
        LockCalibrationHelpLabel(modifier = Modifier.align(Alignment.CenterHorizontally))
    }

    /**
     * The retry callback ignores clicks, and the email argument is left empty.
     */
    internal val `lambda$909893246`: @Composable () -> Unit = {
        LockJammedScreen(
            onRetryClick = { },
            email = "",
        )
    }
}
