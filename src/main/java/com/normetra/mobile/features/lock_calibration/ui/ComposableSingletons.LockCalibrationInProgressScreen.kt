/*
 * Three composable lambdas for the in-progress screen, each held once in an object and free of
 * state. One places a spinner below vertical spacing in the center section. One draws the
 * in-progress illustration so that it fills its box. The third renders the in-progress content,
 * which takes no arguments here.
 */
package com.normetra.mobile.features.lock_calibration.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.dsm.page_template.CenterSectionScope

// Shared composable lambdas of the in-progress screen.
object `ComposableSingletons$LockCalibrationInProgressScreenKt` {

    /**
     * A 48 dp gap, 24 dp above and 24 dp below the empty spacer, separates the spinner from the
     * content above it.
     */
    internal val `lambda$1682860808`: @Composable CenterSectionScope.() -> Unit = {
        Spacer(Modifier.padding(vertical = 24.dp))
        LockCalibrationInProgressSpinner()
    }

    /**
     * The box scope is passed as a parameter rather than a receiver and is not used. The image
     * fills the box because of fillMaxSize, not because of any scope alignment.
     */
    internal val `lambda$310290371`: @Composable (BoxScope) -> Unit = {
        Image(
            painter = painterResource(R.drawable.il_lock_calibration_in_progress),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
        )
    }

    /**
     * No callbacks are needed, so the content is called with no arguments.
     */
    internal val `lambda$_1552149624`: @Composable () -> Unit = {
        LockCalibrationInProgressContent()
    }
}
