/*
 * Shows the My System dashboard screen for the app's current UI state. The public composable gets
 * a MySystemViewModel from Koin, collects its uiState in a lifecycle-aware way and asks the view
 * model to refresh when the screen enters composition. It then hands the state and every
 * navigation callback to a private stateless overload. That overload picks what to draw from the
 * UiState variant. The previews call the stateless overload directly with fixed states, so they
 * need no view model.
 */
package com.normetra.mobile.features.dashboard.my_system

import android.annotation.SuppressLint
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.core.models.CharSequenceHolder
import org.koin.compose.viewmodel.koinViewModel
import timber.log.Timber

/**
 * Entry point used by navigation. The view model defaults to a Koin-provided instance, and each
 * click callback is passed through unchanged. The Boolean callbacks receive an isMainLocation flag
 * that is produced further down, not here.
 */
@Composable
fun MySystemScreen(
    modifier: Modifier = Modifier,
    viewModel: MySystemViewModel = koinViewModel(),
    onLocationSettingsClick: () -> Unit,
    onTrustedProfilesClick: () -> Unit,
    onGeneralSettingsClick: (isMainLocation: Boolean) -> Unit,
    onDeviceSettingsClick: (isMainLocation: Boolean) -> Unit,
    onCameraSettingsClick: () -> Unit,
    onAutomationsClick: () -> Unit,
    onPinUnlockClick: () -> Unit,
    onAlertsAndNotificationsClick: () -> Unit,
    onMultiUserClick: (isMainLocation: Boolean) -> Unit,
    onSettingsSearchClick: () -> Unit,
) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, so the
    // screen reads the latest value again when it returns to the foreground.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    // With the constant key Unit, the refresh runs once each time this composable enters
    // composition, not on every recomposition.
    LaunchedEffect(key1 = Unit) {
        viewModel.refresh()
    }

    // onAutomationsClick is renamed to onAutomationsSettingsClick here; the remaining callbacks
    // keep their names.
    MySystemScreen(
        modifier = modifier,
        state = uiState,
        onLocationSettingsClick = onLocationSettingsClick,
        onTrustedProfilesClick = onTrustedProfilesClick,
        onGeneralSettingsClick = onGeneralSettingsClick,
        onDeviceSettingsClick = onDeviceSettingsClick,
        onCameraSettingsClick = onCameraSettingsClick,
        onAutomationsSettingsClick = onAutomationsClick,
        onPinUnlockClick = onPinUnlockClick,
        onAlertsAndNotificationsClick = onAlertsAndNotificationsClick,
        onMultiUserClick = onMultiUserClick,
        onSettingsSearchClick = onSettingsSearchClick,
    )
}

/**
 * Stateless version that takes the state as a plain value, so previews can render each variant
 * without a view model.
 */
@SuppressLint("NoHardcodedTextDetected")
@Composable
private fun MySystemScreen(
    modifier: Modifier,
    state: UiState,
    onLocationSettingsClick: () -> Unit,
    onTrustedProfilesClick: () -> Unit,
    onGeneralSettingsClick: (isMainLocation: Boolean) -> Unit,
    onDeviceSettingsClick: (isMainLocation: Boolean) -> Unit,
    onCameraSettingsClick: () -> Unit,
    onAutomationsSettingsClick: () -> Unit,
    onPinUnlockClick: () -> Unit,
    onAlertsAndNotificationsClick: () -> Unit,
    onMultiUserClick: (isMainLocation: Boolean) -> Unit,
    onSettingsSearchClick: () -> Unit,
) {
    when (state) {
        // While loading, nothing is drawn and no placeholder is shown.
        UiState.Loading -> {}

        is UiState.LoadFailed -> {
            // A failed load also draws nothing. The throwable is only logged as a warning and
            // recorded with Crashlytics.
            Timber.w(state.t, "UI state loading failed")
            FirebaseCrashlytics.getInstance().recordException(state.t)
        }

        // This variant carries no data and shows a dedicated empty screen that receives only the
        // modifier.
        UiState.NoBaseStationNoCamera ->
            NoBaseStationNoCamerasScreen(modifier)
        is UiState.Loaded -> {
            // Only the Loaded variant receives the click callbacks, so none of them can fire in
            // the other states.
            MySystemLoadedScreen(
                modifier = modifier,
                uiState = state,
                onLocationSettingsClick = onLocationSettingsClick,
                onTrustedProfilesClick = onTrustedProfilesClick,
                onGeneralSettingsClick = onGeneralSettingsClick,
                onDeviceSettingsClick = onDeviceSettingsClick,
                onCameraSettingsClick = onCameraSettingsClick,
                onAutomationsSettingsClick = onAutomationsSettingsClick,
                onPinUnlockClick = onPinUnlockClick,
                onAlertsAndNotificationsClick = onAlertsAndNotificationsClick,
                onMultiUserClick = onMultiUserClick,
                onSettingsSearchClick = onSettingsSearchClick,
            )
        }
    }
}

// region Previews

@Preview
@Composable
private fun PreviewMySystemScreenNoBaseStationNoCameras() {
    // The preview is wrapped in SsTheme so it uses the app's theme instead of the default Material
    // styling.
    SsTheme {
        MySystemScreen(
            modifier = Modifier,
            state = UiState.NoBaseStationNoCamera,
            onLocationSettingsClick = {},
            onTrustedProfilesClick = {},
            onGeneralSettingsClick = {},
            onDeviceSettingsClick = {},
            onCameraSettingsClick = {},
            onAutomationsSettingsClick = {},
            onPinUnlockClick = {},
            onAlertsAndNotificationsClick = {},
            onMultiUserClick = {},
            onSettingsSearchClick = {},
        )
    }
}

@Preview
@Composable
private fun PreviewMySystemScreenLoaded() {
    SsTheme {
        LoadedPreview()
    }
}


/**
 * Builds a Loaded state from positional arguments in the order of UiState.Loaded's constructor.
 * The multi-user subtitle comes from a plural string resource, so the preview exercises the
 * CharSequenceHolder.Plural path.
 */
@Composable
private fun LoadedPreview() {
    MySystemScreen(
        modifier = Modifier,
        state = UiState.Loaded(
            "address1",
            "planName1234",
            TrustedProfilesInfo(),
            3,
            1,
            true,
            true,
            true,
            true,
            true,
            true,
            SystemAccessInfo(
                multiUserSubtitle = CharSequenceHolder.Plural(
                    R.plurals.my_system_multiuser_row_description,
                    0,
                    0
                )
            ),
            ArmingAutomationsInfo(true, true, 1, true, 1),
            null,
            true,
            true
        ),
        onLocationSettingsClick = {},
        onTrustedProfilesClick = {},
        onGeneralSettingsClick = {},
        onDeviceSettingsClick = {},
        onCameraSettingsClick = {},
        onAutomationsSettingsClick = {},
        onPinUnlockClick = {},
        onAlertsAndNotificationsClick = {},
        onMultiUserClick = {},
        onSettingsSearchClick = {},
    )
}

// endregion
