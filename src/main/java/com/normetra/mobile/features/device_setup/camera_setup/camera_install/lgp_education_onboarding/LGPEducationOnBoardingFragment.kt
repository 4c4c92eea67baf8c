package com.normetra.mobile.features.device_setup.camera_setup.camera_install.lgp_education_onboarding

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.normetra.mobile.compose_ui.theme.SsTheme

/**
 * Full-screen centered spinner, shown while the screen state is Loading.
 */
@Composable
fun PageLoading() {
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        CircularProgressIndicator(color = SsTheme.colors.shapeInfo)
    }
}
