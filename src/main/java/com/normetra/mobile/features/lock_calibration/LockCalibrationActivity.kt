package com.normetra.mobile.features.lock_calibration

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.addCallback
import androidx.activity.compose.setContent
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.normetra.mobile.analytics.AnalyticsEvent
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.data.repositories.AnalyticsRepository
import com.normetra.mobile.features.lock_calibration.navigation.LockCalibrationNavActions
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class LockCalibrationActivity : ComponentActivity() {

    private val viewModel: LockCalibrationViewModel by viewModel()
    private val analyticsRepository: AnalyticsRepository by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            // Keyed on Unit, so loading runs once per composition entry, not on each
            // recomposition; retry reloads via onTryAgainHandle.
            LaunchedEffect(Unit) {
                viewModel.load()
            }
            val viewState = viewModel.uiState.collectAsStateWithLifecycle()
            val navController = rememberNavController()
            val navActions = remember(navController) {
                LockCalibrationNavActions(navController)
            }

            SsTheme {
                val currentState = viewState.value
                LockCalibrationContainer(
                    current = currentState,
                    navController = navController,
                    navActions = navActions,
                    onSubmittedPinCode = {
                        logAnalytics(navController)
                        val popped = navController.popBackStack()
                        if (!popped) {
                            finish()
                        }
                    },
                    onClosePinCodeScreen = {
                        logAnalytics(navController)
                        finish()
                    },
                    onCloseIc = this::finish,
                    onTryAgainHandle = {
                        viewModel.load()
                    },
                    onSubmittedConfirmationCode = {
                        setResult(RESULT_OK)
                        finish()
                    }
                )

                // This runs inside setContent, so it registers again on each recomposition; the
                // newest callback takes precedence. When canGoBack is false the press is consumed
                // and nothing happens.
                onBackPressedDispatcher.addCallback {
                    if (navController.currentDestination.canGoBack()) {
                        logAnalytics(navController)
                        val popped = navController.popBackStack()
                        if (!popped) {
                            finish() // Finish the activity if no more backstack entries
                        }
                    }
                }
            }
        }
    }

    private fun logAnalytics(navController: NavHostController) {
        // Compares against the raw route pattern, so a rename of the error destination silently
        // stops this analytics event.
        if (navController.currentDestination?.route == "calibrationConfirmationError/{lockSerial}") {
            analyticsRepository.send(
                AnalyticsEvent.Lock_Calibration_Error,
                "reason" to "confirmation_failed"
            )
        }
    }

    companion object {
        @JvmStatic
        fun create(
            context: Context,
            lockSerial: String,
        ): Intent {
            return Intent(
                context,
                LockCalibrationActivity::class.java
            ).apply {
                // The serial is passed under this extra key; whatever reads it must use the same
                // string.
                putExtra("com.normetra.extra.serial", lockSerial)
            }
        }
    }
}
