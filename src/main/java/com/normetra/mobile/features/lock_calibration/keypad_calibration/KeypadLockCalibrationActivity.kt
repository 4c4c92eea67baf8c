/*
 * Hosts the keypad lock calibration flow in Compose: the activity builds a nav controller, nav
 * actions and a toolbar scaffold that wraps the calibration nav graph. The system back press and
 * the toolbar back icon share one check: on the graph's start destination they open the exit
 * dialog, and on any later step they pop one step. The close icon always opens the dialog.
 * Confirming the dialog finishes without setting a result, while the nav actions' finish callback
 * sets RESULT_OK first.
 */
package com.normetra.mobile.features.lock_calibration.keypad_calibration

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.activity.ComponentActivity
import androidx.activity.addCallback
import androidx.activity.compose.BackHandler
import androidx.activity.compose.setContent
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.navigation.compose.rememberNavController

import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.features.lock_calibration.keypad_calibration.ui.KeypadLockCalibrationExitDialog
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

class KeypadLockCalibrationActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            val navController = rememberNavController()
            // Keyed on navController, so the actions are rebuilt only when the controller changes,
            // not on every recomposition.
            val navActions = remember(navController) {
                KeypadLockCalibrationNavActions({ finishActivity() }, navController)
            }

            SsTheme {
                val showExitDialog = remember { mutableStateOf(false) }

                // For example, on the first step back opens the exit dialog, while on the second
                // step it pops back to the first.
                val navigateBack = {
                    if (
                        navController.currentDestination?.route ==
                        navController.graph.startDestinationRoute
                    ) {
                        showExitDialog.value = true
                    } else {
                        navController.popBackStack()
                    }
                }

                KeypadLockCalibrationContainer(
                    navController = navController,
                    navActions = navActions,
                    onNavigationIconClick = { navigateBack() },
                    onCloseClick = { showExitDialog.value = true },
                )

                // This callback is tied to composition, so it is registered once and removed when
                // the content leaves composition. Each press runs the same navigateBack check.
                BackHandler { navigateBack() }

                // The dialog stays in composition, and showExitDialog decides whether it is shown.
                KeypadLockCalibrationExitDialog(
                    showDialog = showExitDialog.value,
                    onDismissRequest = { showExitDialog.value = false },
                    onPrimaryButtonClick = this::finish,
                )
            }
        }
    }

    private fun finishActivity() {
        // The result is set before finish so that the caller receives RESULT_OK.
        setResult(Activity.RESULT_OK)
        finish()
    }

    companion object {
        /**
         * Lets Java callers use KeypadLockCalibrationActivity.create without going through
         * Companion.
         */
        @JvmStatic
        fun create(context: Context): Intent {
            return Intent(context, KeypadLockCalibrationActivity::class.java)
        }
    }
}

/**
 * Wraps the nav graph in a Scaffold whose toolbar shows both the back and close icons and forwards
 * their clicks to the given callbacks.
 */
@Composable
fun KeypadLockCalibrationContainer(
    navController: NavHostController,
    navActions: KeypadLockCalibrationNavActions,
    onNavigationIconClick: () -> Unit,
    onCloseClick: () -> Unit,
) {
    Scaffold(
        topBar = {
            PageTemplateLayoutToolbar(
                title = stringResource(R.string.lock_calibration_toolbar_title),
                hasNavigationIcon = true,
                hasCloseIcon = true,
                onNavigationIconClick = onNavigationIconClick,
                onCloseIconClick = onCloseClick,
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
    Box(
        modifier = Modifier.padding(contentPadding),
        contentAlignment = Alignment.TopStart,
    ) {
        KeypadLockCalibrationNavGraph(navController, navActions)
    }
}
