/*
 * Holds one composable lambda, created once as a field of this object, that shows the camera
 * exit-setup dialog with a localized camera name and callbacks that do nothing.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.res.stringResource

import com.normetra.mobile.R

/** Exit dialog content for the camera, with no-op callbacks. */
@Suppress("ClassName")
object `ComposableSingletons$ExitCameraOtaDialogKt` {
    /**
     * The integer key repeats the number in the field name, and false creates the lambda
     * untracked.
     */
    internal val `lambda$1996390689`: Function2<Composer, Int, Unit> = composableLambdaInstance(
        1996390689,
        false
    ) @Composable {
        val cameraName = stringResource(R.string.olympus_camera_singular)
        ExitCameraSetupDialogContent(cameraName = cameraName, onSkip = {}, onResume = {})
    } as Function2<Composer, Int, Unit>
}
