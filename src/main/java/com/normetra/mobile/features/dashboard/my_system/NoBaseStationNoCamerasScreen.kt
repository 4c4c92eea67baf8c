package com.normetra.mobile.features.dashboard.my_system

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.theme.HeadlineLargeText
import com.normetra.mobile.compose_ui.theme.SsTheme

/**
 * Full-screen placeholder with one centered headline. The caller's modifier is applied to the box
 * only, so any size, padding or background passed in takes effect once.
 */
@Composable
internal fun NoBaseStationNoCamerasScreen(
    modifier: Modifier = Modifier,
) {
    // Background is drawn before padding, so the page color fills the whole screen, including the
    // padded margin.
    Box(
        contentAlignment = Alignment.Center,
        modifier = modifier
            .fillMaxSize()
            .background(SsTheme.colors.bgPageVar)
            .padding(SsTheme.spacing.m)
    ) {
        HeadlineLargeText(
            text = stringResource(id = R.string.my_system_no_bs_no_cameras_title),
            modifier = Modifier
        )
    }
}
