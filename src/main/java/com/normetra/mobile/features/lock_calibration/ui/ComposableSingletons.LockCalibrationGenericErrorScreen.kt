/*
 * Two composable lambdas for the generic error screen, each held once in an object. One adds
 * spacing and a full-width error illustration inside a column. The other draws the whole generic
 * error screen with a retry callback that ignores clicks and an empty email argument.
 */
package com.normetra.mobile.features.lock_calibration.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.normetra.mobile.R

// Shared composable lambdas of the generic error screen.
object `ComposableSingletons$LockCalibrationGenericErrorScreenKt` {

    /**
     * The image is decorative, so it has a null content description, and it stretches to the
     * column's full width. The 24 dp of vertical padding adds 48 dp of space above it.
     */
    internal val `lambda$_278658298`: @Composable ColumnScope.() -> Unit = {
        Spacer(Modifier.padding(vertical = 24.dp))
        Image(
            painter = painterResource(R.drawable.il_lock_calibration_error),
            contentDescription = null,
            modifier = Modifier.fillMaxWidth(),
        )
    }

    /**
     * The screen gets no retry action and an empty email value, so it shows only static content.
     */
    internal val `lambda$_507125528`: @Composable () -> Unit = {
        LockCalibrationGenericErrorScreen(
            onRetryClick = { },
            email = "",
        )
    }
}
