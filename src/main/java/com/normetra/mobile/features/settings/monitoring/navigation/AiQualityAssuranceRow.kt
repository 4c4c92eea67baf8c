/*
 * Wraps a Compose settings row in a classic Android ComposeView so that View-based layouts can
 * embed it. The row composable collects UI state from a Koin-supplied view model. When the state
 * is None it renders nothing; otherwise it shows a clickable person row. Each state change is
 * reported through onVisibilityChanged, and the hosting ComposeView also switches itself between
 * VISIBLE and GONE.
 */
package com.normetra.mobile.features.settings.monitoring.navigation

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Person
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.dsm.row.RowComponent
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.features.outdoor_monitoring.data.use_case.CameraSettingAiQaRowUiState
import com.normetra.mobile.features.outdoor_monitoring.data.use_case.CameraSettingAiQaRowUiState.None
import org.koin.compose.viewmodel.koinViewModel

@SuppressLint("ComposeViewWrapper")
fun aiQualityAssuranceRow(
    context: Context,
    onRowClicked: () -> Unit = {},
    onVisibilityChanged: (Boolean) -> Unit
): ComposeView {
    val view = ComposeView(context)
    view.setContent {
        SsTheme {
            // The visibility lambda is remembered with the caller's callback and the view as keys,
            // so it keeps the same identity across recompositions unless either of them changes.
            CameraSettingAiQaRow(
                onVisibilityChanged = remember(onVisibilityChanged, view) {
                    { visible ->
                        handleVisibility(onVisibilityChanged, view, visible)
                    }
                },
                onRowClicked = onRowClicked,
            )
        }
    }
    return view
}

private fun handleVisibility(
    onVisibilityChanged: (Boolean) -> Unit, view: ComposeView, visible: Boolean
) {
    onVisibilityChanged.invoke(visible)
    // The caller is notified before the view changes. GONE is used rather than INVISIBLE, so an
    // empty row takes no space in the layout.
    view.visibility = if (visible) View.VISIBLE else View.GONE
}

@Composable
fun CameraSettingAiQaRow(
    viewModel: AiQualityAssuranceViewModel = koinViewModel(), onVisibilityChanged: (Boolean) -> Unit,
    onRowClicked: () -> Unit = {}

) {
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    // Reports whether the row has anything to show so the hosting view can hide itself
    LaunchedEffect(uiState) {
        // The effect reruns only when uiState changes, so the callback fires once for the initial
        // state and once for each distinct later state.
        onVisibilityChanged(uiState !is None)
    }
    when (uiState) {
        is CameraSettingAiQaRowUiState.AiQa -> AiQaRow(onRowClicked)

        None -> {
            // Do nothing
        }
    }
}

@Composable
private fun AiQaRow(onRowClicked: () -> Unit) {
    RowComponent(
        image = {
            Icon(Icons.Outlined.Person, "Person Icon")
        },
        title = {
            Text(stringResource(R.string.person_settings_row_title))
        },
        onClick = onRowClicked
    )
}
