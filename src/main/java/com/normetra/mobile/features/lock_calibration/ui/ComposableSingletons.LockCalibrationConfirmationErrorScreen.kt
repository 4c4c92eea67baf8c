/*
 * Three composable lambdas for the confirmation error screen, each stored once in an object so
 * every use shares the same instance and none keeps state. One fills a top section with an
 * alert-level label and a headline from string resources. One adds vertical space and a full-width
 * error illustration inside a column. The third renders the confirmation error content with a
 * retry handler that ignores clicks.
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
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.dsm.DisplayLevel
import com.normetra.mobile.compose_ui.dsm.page_template.TopSectionScope

// Shared composable lambdas of the confirmation error screen.
object `ComposableSingletons$LockCalibrationConfirmationErrorScreenKt` {

    /**
     * The label uses the ALERT display level so it reads as an error, and the headline text comes
     * from the same resource group as the label.
     */
    internal val `lambda$_1602767286`: @Composable TopSectionScope.() -> Unit = {
        Label(stringResource(R.string.lock_calibration_confirmation_error_label), level = DisplayLevel.ALERT)
        Headline(stringResource(R.string.lock_calibration_confirmation_error_headline), null)
    }

    /**
     * The spacer has no size of its own, so padding of 24 dp at the top and 24 dp at the bottom
     * gives 48 dp of empty height above the image.
     */
    internal val `lambda$1330348911`: @Composable ColumnScope.() -> Unit = {
        Spacer(Modifier.padding(vertical = 24.dp))
        Image(
            painter = painterResource(R.drawable.il_lock_calibration_error),
            contentDescription = null,
            modifier = Modifier.fillMaxWidth(),
        )
    }

    /**
     * The empty retry callback lets the content draw without any navigation or view model behind
     * it.
     */
    internal val `lambda$644710308`: @Composable () -> Unit = {
        LockCalibrationConfirmationErrorContent(
            onRetryClick = { },
        )
    }
}
