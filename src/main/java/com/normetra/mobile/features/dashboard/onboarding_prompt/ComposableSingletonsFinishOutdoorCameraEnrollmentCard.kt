/*
 * Holds a composable lambda rendering FinishOutdoorCameraEnrollmentCardContent with fixed prompt,
 * message and button text and no-op callbacks.
 */
package com.normetra.mobile.features.dashboard.onboarding_prompt

import androidx.compose.runtime.Composable

/**
 * Literal strings are passed directly, so this content needs no string resources to draw.
 */
internal val `lambda$-1315436042`: @Composable () -> Unit = {

    FinishOutdoorCameraEnrollmentCardContent(
        prompt = "Enroll in Active Guard Outdoor Protection",
        message = "Enroll outdoor cameras so agents can help prevent break-ins when your system is armed during plan hours.",
        buttonText = "Enroll cameras",
        dismissButtonText = "Dismiss",
        onDismissPrompt = { },
        onFinishSetup = { }
    )

}
