package com.normetra.mobile.features.lock_calibration.keypad_calibration

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.activity.ComponentActivity
import androidx.activity.addCallback
import androidx.activity.compose.setContent
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.navigation.compose.rememberNavController

import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.features.lock_calibration.keypad_calibration.ui.KeypadLockCalibrationExitDialog

class KeypadLockCalibrationActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            val navController = rememberNavController()
            val navActions = remember(navController) {
                KeypadLockCalibrationNavActions({ finishActivity() }, navController)
            }

            SsTheme {
                val showExitDialog = remember { mutableStateOf(false) }

                // Back from the start destination asks for confirmation through the exit dialog.
                // From any later screen it pops one step.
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
                    navigateBack = navigateBack,
                    closeFlow = { showExitDialog.value = true },
                )

                // This callback is added inside composition, so it is registered again on every
                // recomposition. Each press runs the same navigateBack check.
                onBackPressedDispatcher.addCallback { navigateBack() }

                KeypadLockCalibrationExitDialog(
                    showDialog = showExitDialog.value,
                    dismissDialog = { showExitDialog.value = false },
                    exitFlow = this::finish,
                )
            }
        }
    }

    /**
     * Sets RESULT_OK before finishing, so the caller can tell completed calibration from an exit.
     */
    private fun finishActivity() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    companion object {
        @JvmStatic
        fun create(context: Context): Intent {
            return Intent(context, KeypadLockCalibrationActivity::class.java)
        }
    }
}
