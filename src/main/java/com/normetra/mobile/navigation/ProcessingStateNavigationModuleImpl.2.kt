package com.normetra.mobile.navigation

import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.normetra.mobile.compose_ui.blueprint.loading_indicators.AppLoadingSpinner
import com.normetra.mobile.compose_ui.theme.SsTheme

@Composable
internal fun LoadingCanvas() {
    // Fills the whole screen so the spinner has the full area to lay out in; the top bar is left
    // empty on purpose.
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {}
    ) {
        LoadingSpinnerDialog()
    }
}

@Composable
private fun LoadingSpinnerDialog() {
    AppLoadingSpinner()
}

@Composable
internal fun BlockerDialog() {
    val elevation = CardDefaults.cardElevation(2.dp)
    val cardColors = CardDefaults.cardColors(SsTheme.colors.bgSurface)
    // Card takes half the available width and a fifth of the height, e.g. 200 by 160 dp inside a
    // 400 by 800 dp box.
    Card(
        modifier = Modifier
            .fillMaxWidth(fraction = 0.50f)
            .fillMaxHeight(fraction = 0.20f),
        colors = cardColors,
        elevation = elevation
    ) {
        AppLoadingSpinner()
    }
}
