/*
 * Shows a settings page with a single picture-in-picture toggle. The route reads the pip settings
 * from AppSettingsViewModel's appSettings stream and hands them to a stateless screen. It wires
 * the toggle to viewModel::pipEnabled and sends a viewed analytics event. The screen draws a
 * toolbar with a back action and, depending on the settings state, either the toggle row or a
 * return to the previous page. The preview keeps the toggle value in local state instead of a view
 * model.
 */
package com.normetra.mobile.features.settings.app_settings

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.normetra.mobile.R
import com.normetra.mobile.analytics.AnalyticsEvent
import com.normetra.mobile.compose_ui.blueprint.controls.Toggle
import com.normetra.mobile.compose_ui.dsm.SectionViewGroup
import com.normetra.mobile.compose_ui.dsm.page_template.PageTemplateLayoutToolbar
import com.normetra.mobile.compose_ui.dsm.row.RowComponent
import com.normetra.mobile.compose_ui.dsm.row.RowTitle
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.data.repositories.AnalyticsRepository
import org.koin.compose.koinInject
import org.koin.compose.viewmodel.koinViewModel

@Composable
fun PictureInPictureRoute(
    modifier: Modifier = Modifier,
    onNavigateBack: () -> Unit,
    viewModel: AppSettingsViewModel = koinViewModel(),
    analyticsRepository: AnalyticsRepository = koinInject(),
) {
    // Reading .value during composition makes the route recompose on each appSettings emission,
    // and collection pauses while the lifecycle is below STARTED; only the pipSettings part is
    // passed down.
    val settings = viewModel.appSettings.collectAsStateWithLifecycle().value.pipSettings
    PictureInPictureScreen(
        settings = settings,
        modifier = modifier,
        onChanged = viewModel::pipEnabled,
        onNavigateBack = onNavigateBack,
    )

    // The Unit key makes the viewed event go out once each time the route enters composition, not
    // on every recomposition caused by new settings.
    LaunchedEffect(Unit) {
        analyticsRepository.send(AnalyticsEvent.Picture_In_Picture_Setting_Viewed)
    }
}

@Composable
private fun PictureInPictureScreen(
    settings: PipSettings,
    modifier: Modifier = Modifier,
    onChanged: (Boolean) -> Unit,
    onNavigateBack: () -> Unit,
) {
    // For any PipSettings other than Available, the body stays empty and only the toolbar is
    // drawn.
    Scaffold(
        modifier = modifier,
        topBar = {
            PageTemplateLayoutToolbar(
                title = stringResource(R.string.app_settings_pip_toolbar_title),
                hasNavigationIcon = true,
                onNavigationIconClick = onNavigateBack,
            )
        },
        containerColor = SsTheme.colors.bgPageVar,
    ) { contentPadding ->
        when (settings) {
            is PipSettings.Available -> {
                // The toggle is only shown while picture-in-picture is enabled in the OS;
                // otherwise the screen is left
                if (settings.enabledInOS) {
                    // The content holds no state of its own, so the toggle shows enabledInApp and
                    // only changes once the view model emits updated settings after onChanged.
                    PictureInPictureContent(
                        modifier = modifier.padding(contentPadding),
                        featureEnabled = settings.enabledInApp,
                        onChanged = onChanged,
                    )
                } else {
                    // Run as an effect keyed on Unit, so it fires once when this branch enters
                    // composition rather than on every recomposition.
                    LaunchedEffect(Unit) {
                        onNavigateBack()
                    }
                }
            }
            else -> {}
        }
    }
}

@Composable
private fun PictureInPictureContent(
    modifier: Modifier = Modifier,
    featureEnabled: Boolean,
    onChanged: (Boolean) -> Unit,
) {
    SectionViewGroup(modifier = modifier.fillMaxSize()) {
        // The Toggle is the row's right-hand detail and the description string is its title.
        RowComponent(
            rightDetail = { Toggle(isChecked = featureEnabled, onCheckedChange = onChanged) },
            title = { RowTitle(stringResource(R.string.app_settings_pip_item_description)) },
        )
    }
}

@Preview
@Composable
private fun PreviewPictureInPictureScreen() {
    // Local state stands in for the view model so the toggle can be flipped in an interactive
    // preview; enabledInOS is true so the toggle branch renders.
    var toggleState: Boolean by remember { mutableStateOf(true) }
    SsTheme {
        PictureInPictureScreen(
            settings = PipSettings.Available(enabledInApp = toggleState, enabledInOS = true),
            onChanged = { toggleState = it },
            onNavigateBack = {},
        )
    }
}
