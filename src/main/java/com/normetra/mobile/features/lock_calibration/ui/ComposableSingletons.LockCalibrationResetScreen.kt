/*
 * Three composable lambdas for the reset screen, each held once in an object. One puts vertical
 * spacing and a retry spinner in the center section. One draws the in-progress illustration so
 * that it fills its box. The third renders the reset screen with no arguments. The illustration is
 * the same as on the in-progress screen, but the spinner is a different one.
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

// Shared composable lambdas of the reset screen.
object `ComposableSingletons$LockCalibrationResetScreenKt` {

    /**
     * The spinner here is the retry spinner, not the calibration one, even though the layout
     * around it matches the in-progress screen.
     */
    internal val `lambda$_211887423`: @Composable CenterSectionScope.() -> Unit = {
        Spacer(Modifier.padding(vertical = 24.dp))
        LockRetryInProgressSpinner()
    }

    /**
     * As on the in-progress screen, the box scope arrives as a parameter and is not used, and the
     * image fills all the space it is given.
     */
    internal val `lambda$1343555188`: @Composable (BoxScope) -> Unit = {
        Image(
            painter = painterResource(R.drawable.il_lock_calibration_in_progress),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
        )
    }

    /**
     * The reset screen takes no callbacks, so it renders as it stands.
     */
    internal val `lambda$1699561900`: @Composable () -> Unit = {
        LockCalibrationResetScreen()
    }
}
