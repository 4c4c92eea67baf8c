package com.normetra.mobile.features.lock_calibration.keypad_calibration

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavHostController
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.dsm.page_template.PageTemplateLayoutToolbar

/**
 * Hosts the keypad calibration flow inside a toolbar scaffold; both toolbar icons are always shown
 * and their handlers come from the caller.
 */
@Composable
fun KeypadLockCalibrationContainer(
    navController: NavHostController,
    navActions: KeypadLockCalibrationNavActions,
    onNavigationIconClick: () -> Unit,
    onCloseClick: () -> Unit,
) {
    // The scaffold body receives contentPadding so the flow content sits below the toolbar instead
    // of under it.
    Scaffold(
        topBar = {
            PageTemplateLayoutToolbar(
                title = stringResource(R.string.lock_calibration_toolbar_title),
                showNavigationIcon = true,
                showCloseIcon = true,
                onNavigationIconClick = onNavigationIconClick,
                onCloseClick = onCloseClick,
            )
        },
    ) { contentPadding ->
        KeypadLockCalibrationContent(contentPadding, navController, navActions)
    }
}

@Composable
private fun KeypadLockCalibrationContent(
    contentPadding: PaddingValues,
    navController: NavHostController,
    navActions: KeypadLockCalibrationNavActions,
) {
    // Applying contentPadding here keeps every screen of the nav graph clear of the top bar.
    Box(
        modifier = Modifier.padding(contentPadding),
        contentAlignment = Alignment.TopStart,
    ) {
        // The same navController must back both this graph and navActions, or navigation calls
        // will target a different back stack.
        KeypadLockCalibrationNavGraph(navController, navActions)
    }
}
