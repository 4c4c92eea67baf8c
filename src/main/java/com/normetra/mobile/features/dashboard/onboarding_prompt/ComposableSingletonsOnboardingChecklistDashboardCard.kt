/*
 * Stores a composable that fills its space with the page background colour. It stacks a spacer
 * above OnboardingChecklistDashboardCard at the top and start, and the card's accept and dismiss
 * callbacks do nothing.
 */
package com.normetra.mobile.features.dashboard.onboarding_prompt

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.normetra.mobile.compose_ui.theme.SsTheme

internal val onboardingChecklistDashboardCardContent: @Composable (() -> Unit) = {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(SsTheme.colors.bgPageVar),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Padding applies to all four sides, so this empty Spacer takes twice the m spacing in
        // height before the card.
        Spacer(Modifier.padding(SsTheme.spacing.m))
        OnboardingChecklistDashboardCard(
            onAccept = {},
            onDismiss = {},
        )
    }
}
