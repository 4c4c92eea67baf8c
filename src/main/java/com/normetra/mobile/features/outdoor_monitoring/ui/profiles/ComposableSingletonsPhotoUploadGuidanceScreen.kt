/*
 * Provides two fixed composable lambdas that place PhotoUploadGuidanceScreen at the top start of a
 * full-size Box over the bgPageVar colour. They differ only in isDevelopmentEnvironment, which is
 * true in the first and false in the second. isP95DevelopmentModeEnabled is true in both. All six
 * callbacks are empty, so back, start, enrol, retake and the face warning event have no effect.
 */
package com.normetra.mobile.features.outdoor_monitoring.ui.profiles

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.normetra.mobile.compose_ui.theme.SsTheme

// Preview content for the photo upload guidance screen in both environments.
@Suppress("ktlint", "detekt")
object `ComposableSingletons$PhotoUploadGuidanceScreenKt` {
    /**
     * Variant with isDevelopmentEnvironment set to true.
     */
    internal val `lambda$_58368803`: @Composable () -> Unit =
        {
            Box(
                modifier =
                    Modifier
                        .fillMaxSize()
                        .background(SsTheme.colors.bgPageVar),
                contentAlignment = Alignment.TopStart,
            ) {
                // faceWarningDialogShown gets an empty lambda like the click handlers, so the
                // screen can invoke it without any visible result.
                PhotoUploadGuidanceScreen(
                    isDevelopmentEnvironment = true,
                    onBackClicked = {},
                    onGetStartedClicked = {},
                    onEnrollClicked = {},
                    onRetakePreviousEnrollments = {},
                    faceWarningDialogShown = {},
                    isP95DevelopmentModeEnabled = true,
                )
            }
        }

    /**
     * Variant with isDevelopmentEnvironment set to false. isP95DevelopmentModeEnabled is left
     * true, so only the environment flag changes between the two lambdas.
     */
    internal val `lambda$1964867257`: @Composable () -> Unit =
        {
            Box(
                modifier =
                    Modifier
                        .fillMaxSize()
                        .background(SsTheme.colors.bgPageVar),
                contentAlignment = Alignment.TopStart,
            ) {
                // Same arguments as the first call except isDevelopmentEnvironment.
                PhotoUploadGuidanceScreen(
                    isDevelopmentEnvironment = false,
                    onBackClicked = {},
                    onGetStartedClicked = {},
                    onEnrollClicked = {},
                    onRetakePreviousEnrollments = {},
                    faceWarningDialogShown = {},
                    isP95DevelopmentModeEnabled = true,
                )
            }
        }
}
