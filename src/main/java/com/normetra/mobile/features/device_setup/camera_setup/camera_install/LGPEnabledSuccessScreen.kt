package com.normetra.mobile.features.device_setup.camera_setup.camera_install

import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.dsm.page_template.PageTemplateBuilder
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.LGPEnabledSuccessfullyViewModel.NextScreen
import org.koin.androidx.compose.koinViewModel

/**
 * Success screen after live guard protection is enabled: the icon, the given monitoring message
 * and a button that hands the next screen chosen by the view model to sendNextScreenSignal.
 */
@Composable
fun LGPEnabledSuccessScreen(
    @StringRes monitoringMessageResourceId: Int,
    sendNextScreenSignal: (NextScreen) -> Unit,
    viewModel: LGPEnabledSuccessfullyViewModel = koinViewModel(),
) {
    LGPEnabledSuccessScreen(
        headerTextId = monitoringMessageResourceId,
        onExit = { viewModel.onNextClicked(sendNextScreenSignal) },
    )
}

@Composable
fun LGPEnabledSuccessScreen(@StringRes headerTextId: Int, onExit: () -> Unit) {
    val headlineText = stringResource(headerTextId)
    val doneText = stringResource(R.string.next)
    PageTemplateBuilder {
        headline {
            headlineText
        }
        content {
            MainIcon(Modifier, R.drawable.il_scout_lgp_enabled, "")
        }
        actionButtons(true) {
            primaryActionButton(
                text = doneText,
                onClick = onExit
            )
        }
    }
}
