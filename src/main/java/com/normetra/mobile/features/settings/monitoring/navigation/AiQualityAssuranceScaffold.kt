/*
 * Hosts the AI QA opt-in screen in a Scaffold and keeps the back and close actions from dropping
 * unsaved changes. Both actions read uiState.changesPending from the view model. When it is true,
 * they open a local save dialog. Otherwise they call the caller's navigation callback. The dialog
 * either saves through the view model and stays on the screen, or discards the changes and
 * navigates back.
 */
package com.normetra.mobile.features.settings.monitoring.navigation

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.features.settings.monitoring.AiQaOptInScreen
import com.normetra.mobile.features.settings.monitoring.AiQaOptInScreenTopBar
import com.normetra.mobile.features.settings.monitoring.AiQaOptInUsageType
import com.normetra.mobile.features.settings.monitoring.AiQaOptInViewModel
import com.normetra.mobile.ui_library.common.SaveDialog
import okhttp3.HttpUrl
import org.koin.compose.viewmodel.koinViewModel
import org.koin.core.parameter.parametersOf

@Composable
fun AiQualityAssuranceScaffold(
  usageType: AiQaOptInUsageType? = AiQaOptInUsageType.Settings,
  viewModel: AiQaOptInViewModel = koinViewModel {
    // Koin receives the usage type as a parameter when it builds the view model.
    parametersOf(usageType)
  },
  onCloseIconClick: () -> Unit,
  onBackClick: () -> Unit,
  openUrl: (HttpUrl) -> Unit,
) {

  // remember keeps this flag across recompositions, and only the back, close and dialog actions
  // change it.
  var showSaveDialog by remember {
    mutableStateOf(false)
  }

  val uiState by viewModel.uiState.collectAsStateWithLifecycle()

  val backClick = {
    if (uiState.changesPending) {
      showSaveDialog = true
    } else {
      onBackClick()
    }
    Unit
  }

  // onClosed runs on every close tap, before the pending check, so it fires even when the save
  // dialog opens next.
  val closeClick = {
    viewModel.onClosed()
    if (uiState.changesPending) {
      showSaveDialog = true
    } else {
      onCloseIconClick.invoke()
    }
    Unit
  }

  // The background follows the view model's usage type. The top bar uses the parameter and falls
  // back to Settings when it is null.
  val bgColor = when (uiState.usageType) {
    AiQaOptInUsageType.Settings -> SsTheme.colors.bgPageVar
    AiQaOptInUsageType.Onboarding -> SsTheme.colors.bgPage
  }

  Scaffold(
    containerColor = bgColor,
    topBar = {
      AiQaOptInScreenTopBar(
        usageType = usageType ?: AiQaOptInUsageType.Settings,
        onBack = backClick,
        onClose = { closeClick.invoke() },
      )
    },
  ) { paddingValues ->
    AiQaOptInScreen(
      modifier = Modifier.padding(paddingValues),
      viewModel = viewModel,
      showPrivacyLink = openUrl,
      onVideoTermsClicked = openUrl,
      onSaved = onBackClick,
      onSkipped = onBackClick,
    )
  }

  if (showSaveDialog) {
    // Saving keeps the user on the screen. Only declining navigates back through onBackClick.
    SaveDialog(
      onSave = {
        viewModel.recordingTogglesSaveChanges(true)
        viewModel.save()
        showSaveDialog = false
      },
      onDontSave = {
        showSaveDialog = false
        viewModel.recordingTogglesSaveChanges(false)
        onBackClick()
      }
    )
  }

  BackHandler(enabled = false) {
    backClick.invoke()
  }
}
