/*
 * Holds two composable lambdas as shared objects, so each is created once and then reused. One
 * draws an alert icon. The other renders the success screen with fixed sample text, a bundled
 * image and a listener that does nothing.
 */
package com.normetra.mobile.feature.camera_ble_onboarding.success

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.normetra.mobile.compose_ui.R
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.compose_ui.utility.LocalImageResource
import com.normetra.mobile.core.models.CharSequenceHolder

object ComposableSingletons {

    object CameraBleSuccessScreenKt {

        /**
         * Exposes the private lambda read-only, returning the stored instance on every read.
         */
        internal val lambda_940367253 : @Composable() () -> Unit
            get() = internalLambda_940367253

        /**
         * Draws the alert icon 24 dp square, with extra-small theme spacing on its end side. The
         * null description leaves it unannounced to accessibility services.
         */
        private var internalLambda_940367253 : @Composable() () -> Unit = {
            Image(
                modifier = Modifier
                    .padding(end = SsTheme.spacing.xs)
                    .size(24.dp),
                painter = painterResource(R.drawable.ic_alert),
                contentDescription = null
            )
        }

        internal val lambda_1623475855 : @Composable() () -> Unit
            get() = internalLambda_1623475855

        /**
         * The UiState arguments are positional and follow declaration order: label, headline,
         * image, then voltageMessage. So the long text becomes the voltage message, and the empty
         * listener means permission requests do nothing.
         */
        private var internalLambda_1623475855 : @Composable() () -> Unit = {
            CameraBleSuccessScreen(
                uiState = UiState(
                    CharSequenceHolder.Value("Video doorbell 2"),
                    CharSequenceHolder.Value("Your doorbell is connected to WiFi ‘home-2.4’"),
                    LocalImageResource(com.normetra.mobile.feature.camera_ble_onboarding.R.drawable.il_doorbell_front_view_bg),
                    CharSequenceHolder.Value("This doorbell’s voltage is too low. It requires a transformer rated for 16-24VAC, 10-30VA.\n\nYou can use it, but it may have performance impacts. A qualified electrician will be able to help. ")
                ),
                streamingPermissionListener = {}
            )
        }
    }
}
