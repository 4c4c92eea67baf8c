/*
 * Renders the alarm screen's top bar: a colored header with a headline, optional body text built
 * from an address and time, an optional info banner, and up to two action buttons. Incoming
 * parameters are copied into remembered MutableState holders, and LaunchedEffects keyed on each
 * parameter copy new values back in. This lets the request flows temporarily override the
 * background, headline, visibility and enabled flags. The right (help) button's delayed-processing
 * status drives a `when` that swaps in loading visuals, logs analytics and records failures. Both
 * buttons run their suspend onClick in the shared coroutine scope and write the outcome into one
 * ActionRequestState, which the failure dialogs read.
 */
package com.normetra.mobile.features.alarm_screen.top_bar

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.normetra.contentful.ContentfulStringId
import com.normetra.mobile.R
import com.normetra.mobile.analytics.InteractiveAlarmAnalytics
import com.normetra.mobile.compose_ui.blueprint.buttons_links.AdaptiveButtonGroup
import com.normetra.mobile.compose_ui.dsm.Banner
import com.normetra.mobile.compose_ui.dsm.BannerType
import com.normetra.mobile.compose_ui.dsm.delayed_processing_button.DelayedProcessingButton
import com.normetra.mobile.compose_ui.dsm.delayed_processing_button.DelayedProcessingButtonRequestStatus
import com.normetra.mobile.compose_ui.dsm.delayed_processing_button.DelayedProcessingButtonState
import com.normetra.mobile.compose_ui.theme.BodyLargeText
import com.normetra.mobile.compose_ui.theme.HeadlineLargeText
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.contentful.strings.ContentfulStringCatalog
import com.normetra.mobile.core.models.CharSequenceHolder
import com.normetra.mobile.features.alarm_screen.commons.ActionRequestState
import com.normetra.mobile.features.alarm_screen.commons.AlarmScreenTopBarFailureDialogs
import com.normetra.mobile.features.alarm_screen.dialogs.AlarmScreenRequestDialogs
import com.normetra.mobile.utils.extensions.toHourMinuteFormat
import org.koin.compose.koinInject
import java.time.Instant
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
fun AlarmScreenTopBar(
    modifier: Modifier = Modifier,
    headLineText: String,
    background: AlarmScreenTopBarBackground,
    bodyText: String?,
    alarmTime: Instant? = null,
    leftButton: AlarmScreenTopBarButton? = null,
    rightButton: AlarmScreenTopBarButton? = null,
    bannerText: String? = null,
    customCancelAlarmBodyText: CharSequenceHolder? = null,
    stringCatalog: ContentfulStringCatalog = koinInject(),
    analytics: InteractiveAlarmAnalytics = koinInject()
) {
    // Holds the outcome of the latest dismiss or help request: the request helpers write Loading
    // and then Idle or Failure, and the failure dialogs reset it to Idle when closed.
    val dismissRequestActionState = remember { mutableStateOf<ActionRequestState>(ActionRequestState.Idle) }
    // The button group, string lookup and dialogs read these copies rather than the parameters,
    // and the effects below keep them in sync.
    val dismissButtonSaver = remember { mutableStateOf(leftButton) }
    val helpRequestButtonSaver = remember { mutableStateOf(rightButton) }
    // Starts from the initial right button and is false when there is none.
    val isHelpButtonEnabled = remember { mutableStateOf(rightButton?.isEnabled ?: false) }
    val defaultHeadline = remember { mutableStateOf(headLineText) }
    // Reads the copy created just above, so this equals leftButton?.isEnabled on first
    // composition.
    val isDismissButtonEnabled = remember { mutableStateOf(dismissButtonSaver.value?.isEnabled ?: false) }
    // Both visibility flags start true even for a null button; the keyed effects below set them to
    // false when their button is null.
    val isDismissButtonVisible = remember { mutableStateOf(true) }
    // None means no confirmation dialog is shown; only a dismiss click with a non-None dialogType
    // changes it.
    val dialogType = remember { mutableStateOf(AlarmScreenDialogType.None) }
    val isHelpButtonVisible = remember { mutableStateOf(true) }
    val backgroundSaver = remember { mutableStateOf(background) }
    val scope = rememberCoroutineScope()
    // With no delayed config, this falls back to a remembered Idle status that never changes, so
    // the effect at 101 runs just once.
    val state = getDelayedRequestState(helpRequestButtonSaver.value?.delayedConfig)
    // Until the first emission the map is empty, so neither button is drawn, because each button
    // requires its text key to resolve.
    val strings = stringCatalog.getStrings(
        setOfNotNull(
            dismissButtonSaver.value?.text,
            helpRequestButtonSaver.value?.text
        )
    ).collectAsStateWithLifecycle(initialValue = emptyMap())

    // A new background parameter also replaces any loading background set by the help flow.
    LaunchedEffect(key1 = background, block = { backgroundSaver.value = background })
    // Replacing the left button re-derives both flags, so a null leftButton hides the dismiss
    // button and disables it.
    LaunchedEffect(key1 = leftButton, block = {
        dismissButtonSaver.value = leftButton
        isDismissButtonEnabled.value = dismissButtonSaver.value?.isEnabled ?: false
        isDismissButtonVisible.value = dismissButtonSaver.value != null
    })
    // Unlike the dismiss effect, a null rightButton keeps the last enabled value and only hides
    // the button.
    LaunchedEffect(key1 = rightButton, block = {
        helpRequestButtonSaver.value = rightButton
        rightButton?.let {
            isHelpButtonEnabled.value = it.isEnabled
        }
        isHelpButtonVisible.value = rightButton != null
    })
    LaunchedEffect(key1 = headLineText, block = { defaultHeadline.value = headLineText })
    // Resets the shared request state to Idle when the top bar leaves the composition.
    DisposableEffect(Unit) {
        onDispose { dismissRequestActionState.value = ActionRequestState.Idle }
    }
    // Re-runs on each help status change, using the rightButton, background and headLineText
    // captured by the composition that launched it.
    LaunchedEffect(key1 = state.value, block = {
        if (rightButton == null) {
            // With no help button, any pending request outcome is cleared, whatever the status.
            dismissRequestActionState.value = ActionRequestState.Idle
        }
        rightButton?.let {
            when (state.value) {
                // Idle and CanceledCountdown both restore the parameter headline and background;
                // only the cancelled case logs the undo tap.
                DelayedProcessingButtonRequestStatus.Idle, DelayedProcessingButtonRequestStatus.CanceledCountdown -> {
                    if (state.value == DelayedProcessingButtonRequestStatus.CanceledCountdown) {
                        analytics.logSendHelpUndoRequestTapped()
                    }
                    defaultHeadline.value = headLineText
                    backgroundSaver.value = background
                }
                // Re-shows both buttons and stores a Failure whose retry sends the help request
                // again through the button's onClick.
                DelayedProcessingButtonRequestStatus.Failure -> {
                    isDismissButtonVisible.value = true
                    isHelpButtonVisible.value = true
                    backgroundSaver.value = background
                    dismissRequestActionState.value = ActionRequestState.Failure(AlarmScreenDialogType.RequestHelp) {
                        sendHelpRequest(scope, dismissRequestActionState) { it.onClick() }
                    }
                }
                // Logs the send-help tap and switches to loading visuals without touching the
                // shared request state.
                DelayedProcessingButtonRequestStatus.DelayedProgress -> {
                    analytics.logSendHelpTapped()
                    setLoadingBackground(background, headLineText, backgroundSaver, defaultHeadline, it)
                }
                // Loading and Success both keep the loading visuals. Success only clears the
                // request state, so the header keeps its loading look until a parameter changes or
                // the status returns to Idle.
                DelayedProcessingButtonRequestStatus.Loading -> {
                    setLoadingBackground(background, headLineText, backgroundSaver, defaultHeadline, it)
                    dismissRequestActionState.value = ActionRequestState.Loading
                }
                DelayedProcessingButtonRequestStatus.Success -> {
                    setLoadingBackground(background, headLineText, backgroundSaver, defaultHeadline, it)
                    dismissRequestActionState.value = ActionRequestState.Idle
                }
            }
        }
    })

    // Dialogs exist only while a dismiss button is set and a dialog type is chosen. Cancelling
    // restores help visibility and dismiss enablement; confirming runs the dismiss request, and
    // both close the dialog.
    dismissButtonSaver.value?.let { button ->
        if (dialogType.value != AlarmScreenDialogType.None) {
            AlarmScreenRequestDialogs(
                {
                    isHelpButtonVisible.value = true
                    isDismissButtonEnabled.value = true
                    dialogType.value = AlarmScreenDialogType.None
                },
                {
                    dismissRequest(scope, dismissRequestActionState, isHelpButtonVisible, isDismissButtonEnabled, button)
                    dialogType.value = AlarmScreenDialogType.None
                },
                dialogType.value,
                customCancelAlarmBodyText
            )
        }
    }
    // Always composed and given the current request state, with a callback that resets it to Idle.
    AlarmScreenTopBarFailureDialogs(
        dismissRequestActionState.value,
        { dismissRequestActionState.value = ActionRequestState.Idle }
    )

    // With a banner, the outer column uses the page color so the banner sits on a neutral
    // background, while the inner column still carries the alarm color.
    val backgroundModifier = if (bannerText != null) {
        Modifier.background(SsTheme.colors.bgPage)
    } else {
        backgroundModifier(Modifier, backgroundSaver.value)
    }

    Column(
        modifier = modifier
            .then(backgroundModifier)
            .fillMaxWidth()
            .wrapContentHeight()
            .animateContentSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        if (bannerText != null) {
            // The status bar inset is added once: above the banner when one is shown, otherwise at
            // the top of the inner column.
            Spacer(modifier = Modifier.statusBarsPadding())
            Banner(description = bannerText, type = BannerType.InfoContrast)
        }
        Column(
            modifier = backgroundModifier(Modifier, backgroundSaver.value)
                .fillMaxWidth()
                .wrapContentHeight(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            if (bannerText == null) {
                Spacer(modifier = Modifier.statusBarsPadding())
            }
            // Example: an address and a time together fill the format string, and a null body
            // removes the headline's bottom padding.
            val body = getAlarmTopBarBody(
                stringResource(id = R.string.alarm_screen_top_bar_body),
                bodyText,
                alarmTime
            )
            val isBodyVisible = body != null

            HeadlineLargeText(
                text = defaultHeadline.value,
                modifier = Modifier.padding(
                    start = SsTheme.spacing.m,
                    top = SsTheme.spacing.s,
                    end = SsTheme.spacing.m,
                    bottom = if (isBodyVisible) SsTheme.spacing.xxs else 0.dp
                ),
                color = SsTheme.colors.textPrimaryInverted,
                textAlign = TextAlign.Center
            )
            if (body != null) {
                BodyLargeText(
                    text = body,
                    modifier = Modifier.padding(
                        horizontal = SsTheme.spacing.m,
                        vertical = 0.dp
                    ),
                    color = SsTheme.colors.textPrimaryInverted,
                    textAlign = TextAlign.Center
                )
            }
            // The top gap is decided from the parameters, not the saved copies, so it drops to
            // zero only when both are null.
            val topOffset = if (leftButton == null &&
                rightButton == null) 0.dp else SsTheme.spacing.s

            AdaptiveButtonGroup(
                spaceBetweenButtons = SsTheme.spacing.xs,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = SsTheme.spacing.m,
                        top = topOffset,
                        end = SsTheme.spacing.m,
                        bottom = 0.dp
                    ),

            ) {
                dismissButtonSaver.value?.let {
                    // Drawn only when visible and its text key has resolved in the catalog map.
                    if (isDismissButtonVisible.value && strings.value[it.text] != null) {
                        DelayedProcessingButton(
                            text = strings.value[it.text].toString(),
                            onClick = { _ ->
                                isHelpButtonVisible.value = false
                                isDismissButtonEnabled.value = false

                                if (it.dialogType != AlarmScreenDialogType.None) {
                                    // By this point the help button is hidden and dismiss is
                                    // disabled; a non-None dialogType defers the request to the
                                    // confirmation dialog, otherwise it runs at once.
                                    dialogType.value = it.dialogType
                                } else {
                                    dismissRequest(
                                        scope = scope,
                                        buttonState = dismissRequestActionState,
                                        isHelpButtonVisible = isHelpButtonVisible,
                                        isDismissButtonEnabled = isDismissButtonEnabled,
                                        dismissButtonSaver = it
                                    )
                                }
                            },
                            state = it.delayedConfig,
                            isButtonEnabled = isDismissButtonEnabled.value
                        )
                    }
                }
                helpRequestButtonSaver.value?.let {
                    if (isHelpButtonVisible.value && strings.value[it.text] != null) {
                        // A help click toggles dismiss visibility rather than simply hiding it,
                        // then launches the request through the shared scope.
                        DelayedProcessingButton(
                            text = strings.value[it.text].toString(),
                            onClick = { _ ->
                                isDismissButtonVisible.value = !isDismissButtonVisible.value
                                sendHelpRequest(
                                    scope,
                                    dismissRequestActionState
                                ) { it.onClick() }
                            },
                            state = it.delayedConfig,
                            isButtonEnabled = isHelpButtonEnabled.value
                        )
                    }
                }
            }
            // Fixed bottom spacing below the buttons, inside the colored inner column.
            Spacer(modifier = Modifier.height(height = SsTheme.spacing.m))
        }
    }
}

@Composable
private fun getDelayedRequestState(
    state: DelayedProcessingButtonState?
): State<DelayedProcessingButtonRequestStatus> {
    // Collects the config's status flow with lifecycle awareness; without a config or flow, a
    // remembered constant Idle state is returned.
    return state?.requestStatus?.collectAsStateWithLifecycle()
        ?: remember { mutableStateOf(DelayedProcessingButtonRequestStatus.Idle) }
}

// Combines address and alarm time into the body text; falls back to whichever one is present.
fun getAlarmTopBarBody(
    format: String,
    address: String?,
    alarmTime: Instant?
): String? {
    // Blank strings count as absent, so an address of only spaces is treated like null.
    fun hasText(value: String?) = !value.isNullOrBlank()

    // Both present: the format receives the address first, then the time formatted as hour and
    // minute. Neither present yields null.
    return if (hasText(address) && alarmTime != null) {
        format.format(address, alarmTime.toHourMinuteFormat())
    } else {
        when {
            hasText(address) && alarmTime == null -> address
            !hasText(address) && alarmTime != null -> alarmTime.toHourMinuteFormat()
            else -> null
        }
    }
}

@Composable
private fun backgroundModifier(modifier: Modifier, background: AlarmScreenTopBarBackground) =
    when (background) {
        // The `when` covers both shown values: Alert uses the alarm alert color and Dismiss the
        // alarm-off color.
        AlarmScreenTopBarBackground.Alert -> modifier.background(SsTheme.colors.bgAlarmAlert)

        AlarmScreenTopBarBackground.Dismiss -> modifier.background(SsTheme.colors.bgAlarmOff)
    }

/**
 * Each override falls back to the parameter value when the button supplies no loading background
 * or headline.
 */
private fun setLoadingBackground(
    background: AlarmScreenTopBarBackground,
    headline: String,
    backgroundSaver: MutableState<AlarmScreenTopBarBackground>,
    headlineSaver: MutableState<String>,
    button: AlarmScreenTopBarButton
) {
    backgroundSaver.value = button.loadingBackground ?: background
    headlineSaver.value = button.loadingHeadline ?: headline
}

/**
 * Marks Loading, awaits the request, then sets Idle on true or a Failure whose retry calls this
 * function again with the same arguments, so each retry is a new coroutine in the same scope. It
 * never changes button visibility.
 */
private fun sendHelpRequest(
    scope: CoroutineScope,
    buttonState: MutableState<ActionRequestState>,
    request: suspend () -> Boolean
) {
    scope.launch {
        buttonState.value = ActionRequestState.Loading
        val resultSuccess = request.invoke()
        buttonState.value = if (resultSuccess) ActionRequestState.Idle else {
            ActionRequestState.Failure(type = AlarmScreenDialogType.RequestHelp) {
                sendHelpRequest(
                    scope = scope,
                    buttonState = buttonState,
                    request = request
                )
            }
        }
    }
}

/**
 * On failure, help is re-shown and dismiss re-enabled because the click had hidden and disabled
 * them; on success they stay that way. The Failure type is the button's dialogType, which may be
 * None.
 */
private fun dismissRequest(
    scope: CoroutineScope,
    buttonState: MutableState<ActionRequestState>,
    isHelpButtonVisible: MutableState<Boolean>,
    isDismissButtonEnabled: MutableState<Boolean>,
    dismissButtonSaver: AlarmScreenTopBarButton
) {
    scope.launch {
        buttonState.value = ActionRequestState.Loading
        val resultSuccess = dismissButtonSaver.onClick.invoke()
        if (resultSuccess) {
            buttonState.value = ActionRequestState.Idle
        } else {
            isHelpButtonVisible.value = true
            isDismissButtonEnabled.value = true
            buttonState.value = ActionRequestState.Failure(
                type = dismissButtonSaver.dialogType,
                retry = {
                    dismissRequest(
                        scope = scope,
                        buttonState = buttonState,
                        isHelpButtonVisible = isHelpButtonVisible,
                        isDismissButtonEnabled = isDismissButtonEnabled,
                        dismissButtonSaver = dismissButtonSaver
                    )
                }
            )
        }
    }
}
