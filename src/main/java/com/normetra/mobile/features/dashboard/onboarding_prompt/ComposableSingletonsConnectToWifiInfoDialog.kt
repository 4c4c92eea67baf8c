/*
 * Holds two composable lambdas: one draws a drawable scaled to fill the width, and the other shows
 * ConnectToWifiInfoDialog inside a full-size Box with no-op callbacks.
 */
package com.normetra.mobile.features.dashboard.onboarding_prompt

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import com.normetra.mobile.R

/**
 * FillWidth scales the image so its width matches the bounds while keeping its aspect ratio, and a
 * null contentDescription leaves it unlabelled for accessibility services.
 */
internal val `lambda$886194409`: @Composable () -> Unit = {

    Image(
        painterResource(R.drawable.ic_ss3_base_station_ota),
        contentDescription = null,
        modifier = Modifier,
        contentScale = ContentScale.FillWidth
    )

}

internal val `lambda$-965963210`: @Composable () -> Unit = {

    Box(modifier = Modifier.fillMaxSize()) {
        // The full-size Box gives the dialog content all the available space.
        ConnectToWifiInfoDialog(
            onConnectClick = { },
            onDismiss = { }
        )
    }

}
