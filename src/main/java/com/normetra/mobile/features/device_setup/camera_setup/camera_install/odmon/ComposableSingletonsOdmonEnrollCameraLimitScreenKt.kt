/*
 * Holds a single composable lambda that renders OdmonEnrollCameraLimitContent with fixed sample
 * text and a success image, and both button callbacks do nothing. The image is looked up through
 * LocalImageResource inside the lambda body, so the lookup runs each time the lambda is invoked
 * rather than when the object is created.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install.odmon

import androidx.compose.runtime.Composable
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.utility.ImageResource
import com.normetra.mobile.compose_ui.utility.LocalImageResource

@Suppress("ktlint:standard:property-naming", "ktlint:standard:backing-property-naming")
internal object `ComposableSingletons$OdmonEnrollCameraLimitScreenKt` {

    // Enroll camera limit content filled with sample data
    internal val `lambda$-1240105254`: @Composable () -> Unit = {
        val imageResource: ImageResource = LocalImageResource(R.drawable.il_olympus_front_view_success)
        OdmonEnrollCameraLimitContent(
            cameraType = "Outdoor Camera Series 2",
            headline = "Your camera is now connected to your system",
            body = "You already have 3 cameras enrolled in Outdoor Monitoring. If you want Outdoor Monitoring for this camera, you’ll need to make adjustments.",
            imageResource = imageResource,
            onOkayButtonClick = {},
            onSecondaryButtonClick = {},
        )
    }
}
