/*
 * Two composable lambdas for the low battery screen, held once in an object. One puts vertical
 * spacing and the battery door animation in the center section. The other renders the low battery
 * screen with two callbacks that do nothing.
 */
package com.normetra.mobile.features.lock_calibration.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.normetra.mobile.compose_ui.dsm.page_template.CenterSectionScope

// Shared composable lambdas of the low battery screen.
object `ComposableSingletons$LockLowBatteryScreenKt` {

    /**
     * The empty spacer's padding leaves 48 dp of space before the battery door animation.
     */
    internal val `lambda$_182159955`: @Composable CenterSectionScope.() -> Unit = {
        Spacer(Modifier.padding(vertical = 24.dp))
        LockBatteryDoorGif()
    }

    /**
     * Both no-op callbacks are passed by position, so which handler is which depends on the order
     * of the screen's parameters.
     */
    internal val `lambda$38407608`: @Composable () -> Unit = {
        LockLowBatteryScreen(
            { },
            { },
        )
    }
}
