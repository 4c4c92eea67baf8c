/*
 * Shows a loading dialog until the view model's UI state says which first screen to use, then
 * hosts a two-screen navigation graph. The state is collected with lifecycle awareness, and an
 * effect maps it to a remembered start destination. The NavHost is built only once that
 * destination is resolved. The legacy transition screen moves on to the management screen and
 * clears the back stack. Back presses on the management screen pop within the graph, or hand
 * control back to the caller.
 */
package com.normetra.mobile.features.settings.monitoring.navigation

import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import com.normetra.mobile.compose_ui.blueprint.dialogs_panels.dialogs.loading_dialog.LoadingDialog
import com.normetra.mobile.compose_ui.extension.composableWithAnimations
import com.normetra.mobile.features.outdoor_monitoring.data.use_case.CameraSettingAiQaRowUiState
import com.normetra.mobile.features.settings.monitoring.AiQaOptInUsageType
import com.normetra.mobile.features.settings.monitoring.LegacyQaOptInScreen
import com.normetra.mobile.utils.Utility
import okhttp3.HttpUrl
import org.koin.compose.viewmodel.koinViewModel

@Composable
fun AiQualityAssuranceNavGraph(
  modifier: Modifier = Modifier,
  usageType: AiQaOptInUsageType = AiQaOptInUsageType.Settings,
  viewModel: AiQualityAssuranceViewModel = koinViewModel<AiQualityAssuranceViewModel>(),
  onCloseIconClick: () -> Unit = {},
  onBackClick: () -> Unit = {},
  navController: NavHostController = rememberNavController(),
) {
  val context = LocalContext.current
  val uiState by viewModel.uiState.collectAsStateWithLifecycle()
  // Starts at Loading, so the first composition always shows the dialog until the effect below has
  // run.
  var startDestination by remember { mutableStateOf(AiQaScreens.Loading) }

  // Re-runs on each new state. Any state other than AiQa maps back to Loading, which removes the
  // NavHost and shows the dialog again.
  LaunchedEffect(uiState) {
    startDestination = if (uiState is CameraSettingAiQaRowUiState.AiQa) {
      (uiState as CameraSettingAiQaRowUiState.AiQa).run {
        if (showLegacyTransition) AiQaScreens.LegacyTransitionScreen
        else AiQaScreens.AiManagementScreen
      }
    } else AiQaScreens.Loading
  }

  // Keeps Loading from ever being passed to NavHost as a start destination.
  if (startDestination == AiQaScreens.Loading) {
    LoadingDialog()
  } else {
    NavHost(
      navController = navController,
      startDestination = startDestination.toString(),
      modifier = modifier,
    ) {

      /**
       * If legacy screen is being used, we want to show it as a one-time screen upon opening of this feature.
       */
      composableWithAnimations(route = AiQaScreens.LegacyTransitionScreen.toString()) {
        LegacyQaOptInScreen(
          updateSettings = {
            navController.navigate(route = AiQaScreens.AiManagementScreen.toString()) {
              // Clears the whole back stack so the management screen becomes the root and the
              // legacy screen cannot be returned to.
              popUpTo(0)
            }
          },
          disableSettings = {
            navController.navigate(route = AiQaScreens.AiManagementScreen.toString()) {
              popUpTo(0)
            }
          },
        )
      }

      composableWithAnimations(route = AiQaScreens.AiManagementScreen.toString()) {
        /**
         * Android OS swipe gesture nav
         */
        BackHandler(enabled = false) {
          navController.back(onBackClick = onBackClick)
        }

        AiQualityAssuranceScaffold(
          usageType = usageType,
          onCloseIconClick = onCloseIconClick,
          onBackClick = { navController.back(onBackClick = onBackClick) },
          openUrl = { it.openUrl(context) },
        )
      }
    }
  }
}

// Helper methods
private fun HttpUrl.openUrl(
  context: Context,
) {
  // The browser utility takes a string, so the URL is passed as its text form.
  Utility.openUrlInBrowser(toString(), context)
}

private fun NavHostController.back(
  onBackClick: () -> Unit,
) {
  // Pop the back stack, or hand back to the caller when there is nothing left to pop
  if (!popBackStack()) onBackClick()
}
