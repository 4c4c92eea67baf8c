/*
 * Holds a shared composable that shows SystemDisarmDialogContent with both click handlers empty,
 * so tapping either option does nothing.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install.samsara.confirm_setup_mode

import androidx.compose.runtime.Composable

// Dialog content with no-op click handlers
internal val systemDisarmDialogContentLambda =
    @Composable {
        SystemDisarmDialogContent(
            onContact247Click = {

            },
            onAlarmProtectionDetailsClick = {

            },
        )
    }
