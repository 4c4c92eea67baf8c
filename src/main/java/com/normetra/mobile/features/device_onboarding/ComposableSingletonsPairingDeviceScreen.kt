/*
 * Keeps a single reusable composable lambda that shows ContactUsButton with a click handler that
 * does nothing.
 */
package com.normetra.mobile.features.device_onboarding

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

object `ComposableSingletons$PairingDeviceScreenKt` {

    /**
     * Built once when the object is first accessed and reused on every call.
     */
    @Suppress("UNCHECKED_CAST")
    internal val `lambda$_109282542`: (Composer, Int) -> Unit = composableLambdaInstance(
        key = -109282542,
        tracked = false,
        block = @Composable { ContactUsButton(onClick = { }) }
    ) as (Composer, Int) -> Unit
}
