/*
 * Builds fixed sample states for the camera Bluetooth connect flow and renders them through
 * CameraBleConnecting, LogTransferDialog, CameraBleConnectFailed and CameraBleConnectScreen. Each
 * content lambda builds a UiState or LogTransferState from literal strings and string resources,
 * creates do-nothing callbacks held by remember, and calls one screen composable. Each content
 * lambda is followed by a wrapper lambda that runs it inside ContentfulStringProvider. The object
 * initializes its properties top to bottom, so a wrapper can only read a content lambda declared
 * above it.
 */
package com.normetra.mobile.feature.camera_ble_onboarding.connect

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.normetra.mobile.compose_ui.utility.LocalImageResource
import com.normetra.mobile.contentful.ui.ContentfulStringProvider
import com.normetra.mobile.core.models.CharSequenceHolder
import com.normetra.mobile.core.models.toResourceType
import com.normetra.mobile.feature.camera_ble_onboarding.R

/**
 * Holding the lambdas as vals means each is created once, when the object initializes, and the
 * same instance is reused on every call.
 */
object `ComposableSingletons$CameraBleConnectScreenKt` {

    /**
     * Shows the in-progress state at the ConnectingToWiFi step; image and the dialog fields are
     * omitted, so UiState's defaults for them apply.
     */
    internal val `lambda$_1007495066`: @Composable () -> Unit = {
        val ui = UiState(
            label = CharSequenceHolder.Value("Label"),
            headline = CharSequenceHolder.Resource(R.string.connect_ble_failed_headline).toResourceType(),
            body = CharSequenceHolder.Resource(R.string.connect_ble_failed_headline).toResourceType(),
            step = ConnectStep.ConnectingToWiFi,
        )
        CameraBleConnecting(ui)
    }

    /**
     * Reads the lambda above; if this val were moved above that one, it would be initialized while
     * that one is still null.
     */
    internal val `lambda$1714210906`: @Composable () -> Unit = {
        ContentfulStringProvider(content = `lambda$_1007495066`)
    }

    /**
     * Renders LogTransferDialog with a fixed string and the float 0.33f; remember keeps one cancel
     * lambda across recompositions, so the dialog receives the same callback instance each time.
     */
    internal val `lambda$1939052651`: @Composable () -> Unit = {
        val ui = LogTransferState("foo", 0.33f)
        val onCancel = remember<(String) -> Unit> { {} }
        LogTransferDialog(ui, onCancel)
    }

    internal val `lambda$_2035519905`: @Composable () -> Unit = {
        ContentfulStringProvider(content = `lambda$1939052651`)
    }

    /**
     * Failure with FetchTokenFailure; the body is a Formatted holder that fills
     * connect_setup_failure with the literal Unknown, and the callbacks are passed by name, so
     * their order need not match the parameter list.
     */
    internal val `lambda$1752621559`: @Composable () -> Unit = {
        val ui = UiState(
            label = CharSequenceHolder.Value("Label"),
            headline = CharSequenceHolder.Resource(R.string.connect_failed_headline).toResourceType(),
            body = CharSequenceHolder.Formatted(R.string.connect_setup_failure, CharSequenceHolder.Value("Unknown")).toResourceType(),
            step = ConnectStep.Failure(FailureReason.FetchTokenFailure),
            image = LocalImageResource(R.drawable.ic_wifi_bubble_error_blue),
        )
        val onResolve = remember<(ResolveAction) -> Unit> { {} }
        val onRetry = remember<(ResolveAction) -> Unit> { {} }
        val onBack = remember<() -> Unit> { {} }
        val onCode = remember<(String) -> Unit> { {} }
        CameraBleConnectFailed(ui, onResolve = onResolve, onRetry = onRetry, onBack = onBack, onCode = onCode)
    }

    internal val `lambda$_713025917`: @Composable () -> Unit = {
        ContentfulStringProvider(content = `lambda$1752621559`)
    }

    /**
     * Uses the same SetupFailure(null) step as the next sample, but with the Bluetooth image and
     * disconnectedDialog set to true, so the failed screen renders with that flag on.
     */
    internal val `lambda$162087555`: @Composable () -> Unit = {
        val ui = UiState(
            label = CharSequenceHolder.Value("label"),
            headline = CharSequenceHolder.Resource(R.string.connect_ble_failed_headline).toResourceType(),
            body = CharSequenceHolder.Resource(R.string.connect_ble_failed_body).toResourceType(),
            step = ConnectStep.Failure(FailureReason.SetupFailure(null)),
            image = LocalImageResource(R.drawable.ic_bluetooth_icon_blue),
            disconnectedDialog = true,
        )
        val onResolve = remember<(ResolveAction) -> Unit> { {} }
        val onRetry = remember<(ResolveAction) -> Unit> { {} }
        val onBack = remember<() -> Unit> { {} }
        val onCode = remember<(String) -> Unit> { {} }
        CameraBleConnectFailed(ui, onResolve = onResolve, onRetry = onRetry, onBack = onBack, onCode = onCode)
    }

    internal val `lambda$_1176212617`: @Composable () -> Unit = {
        ContentfulStringProvider(content = `lambda$162087555`)
    }

    /**
     * disconnectedDialog is false here, and bottomContent supplies a ButtonGroup whose two buttons
     * both carry a Restart action and differ only in their text.
     */
    internal val `lambda$1986344148`: @Composable () -> Unit = {
        val ui = UiState(
            label = CharSequenceHolder.Value("label"),
            headline = CharSequenceHolder.Resource(R.string.connect_ble_failed_headline).toResourceType(),
            body = CharSequenceHolder.Resource(R.string.connect_ble_failed_body).toResourceType(),
            step = ConnectStep.Failure(FailureReason.SetupFailure(null)),
            image = LocalImageResource(R.drawable.ic_wifi_bubble_error_blue),
            disconnectedDialog = false,
            bottomContent = BottomContent.ButtonGroup(
                primaryButton = ResolveAction.Restart(CharSequenceHolder.Value("Okay").toResourceType()),
                secondaryButton = ResolveAction.Restart(CharSequenceHolder.Value("Contact Support").toResourceType()),
            ),
        )
        val onResolve = remember<(ResolveAction) -> Unit> { {} }
        val onRetry = remember<(ResolveAction) -> Unit> { {} }
        val onBack = remember<() -> Unit> { {} }
        val onCode = remember<(String) -> Unit> { {} }
        CameraBleConnectFailed(ui, onResolve = onResolve, onRetry = onRetry, onBack = onBack, onCode = onCode)
    }

    internal val `lambda$_1104008760`: @Composable () -> Unit = {
        ContentfulStringProvider(content = `lambda$1986344148`)
    }

    /**
     * Drives the full CameraBleConnectScreen with the failure step and one DisconnectedDialog in
     * the dialog list. The first ten arguments are positional, so they bind in
     * CameraBleConnectScreen's parameter order; swapping two callbacks of the same type would
     * still compile but would wire them to other slots.
     */
    internal val `lambda$_2114245874`: @Composable () -> Unit = {
        val modifier = Modifier
        val ui = UiState(
            label = CharSequenceHolder.Value("label"),
            headline = CharSequenceHolder.Resource(R.string.connect_ble_failed_headline).toResourceType(),
            body = CharSequenceHolder.Resource(R.string.connect_ble_failed_body).toResourceType(),
            step = ConnectStep.Failure(FailureReason.SetupFailure(null)),
            image = LocalImageResource(R.drawable.ic_wifi_bubble_error_blue),
            dialog = listOf(UiEvent.DisconnectedDialog),
        )
        val onPrimary = remember<() -> Unit> { {} }
        val onSecondary = remember<() -> Unit> { {} }
        val onTertiary = remember<(String) -> Unit> { {} }
        val onQuaternary = remember<() -> Unit> { {} }
        val onQuinary = remember<() -> Unit> { {} }
        val onSenary = remember<() -> Unit> { {} }
        val onSeptenary = remember<() -> Unit> { {} }
        val onEvent = remember<(UiEvent) -> Unit> { {} }
        val onText = remember<(String) -> Unit> { {} }
        CameraBleConnectScreen(modifier, ui, onPrimary, onSecondary, onTertiary, onQuaternary, onQuinary, onSenary, onSeptenary, onEvent, onText = onText)
    }

    /**
     * Must stay below the lambda it reads, like every other wrapper here.
     */
    internal val `lambda$_779522918`: @Composable () -> Unit = {
        ContentfulStringProvider(content = `lambda$_2114245874`)
    }
}
