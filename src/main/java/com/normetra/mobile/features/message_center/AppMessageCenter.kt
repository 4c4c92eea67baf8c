/*
 * Renders a screen that lists app messages from a view model's UI state. From it the user can open
 * a message link in a web view activity, delete one message, or delete all messages after a
 * confirmation dialog, and a busy dialog covers the content while the state reports work in
 * progress. Results come back as a list of events in the state, and the screen handles only the
 * first one before passing it back to the view model. Link clicks, delete results and the one-time
 * page view are recorded through logAnalytics.
 */
package com.normetra.mobile.features.message_center

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.normetra.mobile.R
import com.normetra.mobile.analytics.Analytics
import com.normetra.mobile.analytics.AnalyticsEvent
import com.normetra.mobile.compose_ui.blueprint.buttons_links.Button
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.features.webview.WebViewActivity
import com.normetra.mobile.network.yodaservice.responses.AppMessageNotification
import com.normetra.mobile.utils.braze.initBraze
import com.normetra.mobile.utils.ui.UiUtils
import java.time.Instant
import org.koin.compose.viewmodel.koinViewModel

@Composable
internal fun AppMessageCenter(
    model: AppMessageCenterViewModel = koinViewModel(),
    onClose: () -> Unit,
) {
    val state by model.uiState.collectAsStateWithLifecycle()
    // rememberSaveable keeps the confirmation dialog open across activity recreation, such as a
    // rotation.
    var showConfirmDeleteAll by rememberSaveable { mutableStateOf(false) }
    val nativeCtx = LocalContext.current
    // The safe cast yields null when the composition's context is not a ComponentActivity, and
    // then initBraze is skipped.
    val activity = nativeCtx as? ComponentActivity

    // Keyed on the context, so it runs once on entering the composition and runs again only if the
    // context object changes.
    LaunchedEffect(nativeCtx) {
        activity?.let {
            activity.initBraze("onMessageCenter")
        }
    }

    Scaffold(
        topBar = { MessageCenterAppBar(onClose = onClose, onClear = { showConfirmDeleteAll = true }) },
        containerColor = SsTheme.colors.bgPageVar
    ) { padding ->
        val modifier = Modifier.fillMaxSize().padding(padding)
        AppMessageCenterContent(
            modifier = modifier,
            messages = state.messages,
            onLinkMessage = { openLink(nativeCtx, it) },
            onDeleteMessage = { model.deleteMessage(it) },
        )

        if (showConfirmDeleteAll) {
            ConfirmDeleteAllDialog(
                onConfirm = { model.deleteAllMessages().also { showConfirmDeleteAll = false } },
                onDismiss = { showConfirmDeleteAll = false }
            )
        }

        // Drawn after the content inside the scaffold, so it appears above the list.
        if (state.isBusy) {
            BusyDialog()
        }
    }

    // Handle the oldest pending event, then let the view model consume it
    state.events.firstOrNull()?.let { event ->
        LaunchedEffect(event) {
            // This when is used as an expression whose value feeds also, so the compiler requires
            // it to cover every event type.
            when (event) {
                is AppMessageCenterEvent.MessageDeletedResult -> onMessageDeleteResult(nativeCtx, event)
                is AppMessageCenterEvent.AllMessagesDeletedResult -> onAllMessagesDeleteResult(nativeCtx, event)
                AppMessageCenterEvent.CouldNotLoadMessages -> onClose()
            }.also {
                // Runs after the branch above, so the event is handed back only once its toast,
                // analytics or close has been triggered.
                model.handleEvent(event)
            }
        }
    }

    // This is called on every recomposition, and its own saved flag limits the logging to one
    // round.
    SendPageViewedAnalytics(state = state)
}

@Composable
private fun MessageCenterAppBar(onClose: () -> Unit, onClear: () -> Unit) {
    // The title slot is empty, and the close icon has no content description.
    TopAppBar(
        title = {},
        navigationIcon = { IconButton(onClick = onClose) { Icon(imageVector = Icons.Default.Close, contentDescription = null) } },
        actions = { Button(stringResource(R.string.app_message_notification_menu_clear_all), onClear, hierarchy = Button.Hierarchy.Tertiary) },
        colors = TopAppBarDefaults.topAppBarColors(containerColor = Color.Transparent)
    )
}

/**
 * On success it logs one bulk-dismiss event per message carried in the result. On failure it logs
 * a single failed event with the response code and then shows the error toast.
 */
private fun onAllMessagesDeleteResult(nativeCtx: Context, result: AppMessageCenterEvent.AllMessagesDeletedResult) {
    with(result) {
        if (success) {
            messages.forEach {
                logAnalytics(
                    event = AnalyticsEvent.Message_Dismissed_Bulk,
                    countParam = null,
                    codeParam = it.code,
                    messageTimestampInS = it.timestamp,
                    errorCodeParam = null
                )
            }
        } else {
            logAnalytics(
                event = AnalyticsEvent.Message_Dismissed_Bulk_Failed,
                countParam = null,
                codeParam = null,
                messageTimestampInS = null,
                errorCodeParam = responseCode
            )
            UiUtils.showErrorToasts(nativeCtx)
        }
    }
}

/**
 * Mirrors the bulk handler for a single message, but on failure the toast is shown before the
 * failed event is logged.
 */
private fun onMessageDeleteResult(nativeCtx: Context, result: AppMessageCenterEvent.MessageDeletedResult) {
    with(result) {
        if (success) {
            logAnalytics(
                event = AnalyticsEvent.Message_Dismissed_Individual,
                countParam = null,
                codeParam = message.code,
                messageTimestampInS = message.timestamp,
                errorCodeParam = null
            )
        } else {
            UiUtils.showErrorToasts(nativeCtx)
            logAnalytics(
                event = AnalyticsEvent.Message_Dismissed_Individual_Failed,
                countParam = null,
                codeParam = null,
                messageTimestampInS = null,
                errorCodeParam = responseCode
            )
        }
    }
}

/**
 * The click is logged before the activity starts, so it is recorded even if launching fails.
 */
private fun openLink(nativeCtx: Context, message: AppMessageNotification) {
    logAnalytics(
        event = AnalyticsEvent.Message_Link_Clicked,
        countParam = null,
        codeParam = message.code,
        messageTimestampInS = message.timestamp,
        errorCodeParam = null
    )
    Intent(nativeCtx, WebViewActivity::class.java).also {
        // The title comes from one fixed string resource and is the same for every message.
        it.putExtra("toolbar_title", nativeCtx.getString(R.string.toolbar_title_wifi_setup))
        it.putExtra("destination_url", message.link)
        nativeCtx.startActivity(it)
    }
}

// Logs the page and message views once, after loading has finished
@Composable
private fun SendPageViewedAnalytics(state: AppMessageCenterUiState) {
    // Saved across recreation, so a rotation does not send the view events again.
    var shouldSendViewedAnalytics by rememberSaveable { mutableStateOf(false) }
    // Waiting until isBusy is false means the count reflects the loaded list. For example, with 3
    // messages it sends one Message_Center_Viewed event with count 3 and three Message_Viewed
    // events.
    if (!shouldSendViewedAnalytics && !state.isBusy) {
        LaunchedEffect(Unit) {
            // Setting the flag causes a recomposition in which the condition is false, so the
            // block above is skipped from then on.
            shouldSendViewedAnalytics = true
        }
        logAnalytics(
            event = AnalyticsEvent.Message_Center_Viewed,
            countParam = state.messages.size,
            codeParam = null,
            messageTimestampInS = null,
            errorCodeParam = null
        )
        state.messages.forEach {
            logAnalytics(
                event = AnalyticsEvent.Message_Viewed,
                countParam = null,
                codeParam = it.code,
                messageTimestampInS = it.timestamp,
                errorCodeParam = null
            )
        }
    }
}

// "time" holds the message age in seconds
private fun logAnalytics(
    event: AnalyticsEvent,
    countParam: Int?,
    codeParam: Int?,
    messageTimestampInS: Long?,
    errorCodeParam: Int?
) = Bundle().apply {
    // Each parameter is put into the bundle only when it is non-null, so absent values leave no
    // key.
    countParam?.let { putInt("count", it) }
    codeParam?.let { putInt("code", it) }
    // For a message with timestamp 1,000,000 read when the current epoch second is 1,000,100, the
    // stored value is 100.
    messageTimestampInS?.let { putLong("time", Instant.now().epochSecond - it) }
    errorCodeParam?.let { putInt("Error_Code", it) }
}.run {
    // The run block receives the finished bundle as this, and logAnalytics returns whatever
    // Analytics.logEvent returns.
    Analytics.logEvent(event, this)
}
