/*
 * Renders the lock behavior settings page for a door lock. From the view model's UI state it shows
 * one of three editors, an error view or a loading dialog. The public composable collects
 * LockBehaviorSettingViewModel.uiState and hands it, with callbacks, to an internal overload that
 * depends only on state, which the previews also call directly. Each user choice flows back as one
 * updateState call with exactly one named argument: offBehavior, homeAwayBehavior or autoLock. The
 * off and home/away editors share one radio-list composable that passes item types as Any?, so
 * each branch casts them back, while the auto-lock editor adds a local toggle that hides its radio
 * list when switched off.
 */
package com.normetra.mobile.features.settings.device_settings_v2.doorlock

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import org.koin.compose.viewmodel.koinViewModel
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.blueprint.controls.RadioItem
import com.normetra.mobile.compose_ui.blueprint.controls.RadioItemGroup
import com.normetra.mobile.compose_ui.blueprint.controls.Toggle
import com.normetra.mobile.compose_ui.blueprint.dialogs_panels.dialogs.loading_dialog.LoadingDialog
import com.normetra.mobile.compose_ui.dsm.SectionViewGroup
import com.normetra.mobile.compose_ui.dsm.row.RowComponent
import com.normetra.mobile.compose_ui.dsm.row.RowTitle
import com.normetra.mobile.compose_ui.extension.getValue
import com.normetra.mobile.compose_ui.theme.BodyLargeText
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.core.models.CharSequenceHolder
import com.normetra.mobile.features.settings.device_settings_v2.AutoLock
import com.normetra.mobile.features.settings.device_settings_v2.LockOffBehavior
import com.normetra.mobile.features.settings.device_settings_v2.common.DeviceSettingsError

/**
 * Entry point wired to the view model; the internal overload below takes only plain state and
 * callbacks, which is what lets the previews render it without a view model.
 */
@Composable
fun LockBehaviorSettingScreen(
    modifier: Modifier = Modifier,
    viewModel: LockBehaviorSettingViewModel = koinViewModel(),
    onBackPressed: () -> Unit
) {
    // Lifecycle-aware collection stops reading the flow while the owner is below the started
    // state, and each new emission recomposes this function with the latest uiState.value.
    val uiState = viewModel.uiState.collectAsStateWithLifecycle()

    // Each lambda forwards one value as a named argument, so updateState receives only the field
    // that changed and its other parameters keep whatever defaults updateState declares.
    LockBehaviorSettingScreen(
        modifier = modifier,
        state = uiState.value,
        onBackPressed = onBackPressed,
        onOffBehaviorSelected = { viewModel.updateState(offBehavior = it) },
        onHomeAwayBehaviorSelected = { viewModel.updateState(homeAwayBehavior = it) },
        onAutoLockSelected = { viewModel.updateState(autoLock = it) }
    )
}

/**
 * Stateless overload that picks the content for the current state variant inside a full-size
 * column painted with the page background; the no-op default callbacks let previews pass only a
 * state.
 */
@Composable
internal fun LockBehaviorSettingScreen(
    modifier: Modifier = Modifier,
    state: LockBehaviorSettingUiState,
    onBackPressed: () -> Unit = {},
    onOffBehaviorSelected: (LockOffBehavior) -> Unit = {},
    onHomeAwayBehaviorSelected: (Boolean) -> Unit = {},
    onAutoLockSelected: (AutoLock) -> Unit = {}
) {
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(color = SsTheme.colors.bgPageVar)
    ) {
        // Error and Loading are matched by value rather than with is, so they are single objects,
        // while the three setting variants carry data.
        when (state) {
            is LockBehaviorSettingUiState.OffSetting -> {
                // Items are typed LockOffBehavior here, so the Any? coming back from a tapped
                // radio item is cast to it; an item of another type would throw ClassCastException
                // when tapped.
                OffBehaviorSettingContent(
                    state.header,
                    state.headerArg,
                    state.resource,
                    { onOffBehaviorSelected(it as LockOffBehavior) },
                    sensorName = state.sensorName
                )
            }

            is LockBehaviorSettingUiState.HomeAwaySetting -> {
                // Home/away reuses the off-behavior editor with Boolean item types; the cast
                // expects every item's type to be a non-null Boolean, as in the previews where
                // true is re-engage lock and false is leave disengaged.
                OffBehaviorSettingContent(
                    header = state.header,
                    headerArg = state.headerArg,
                    radioItems = state.resource,
                    onClick = { onHomeAwayBehaviorSelected(it as Boolean) },
                    sensorName = state.sensorName
                )
            }

            is LockBehaviorSettingUiState.AutoLockSetting -> AutoLockSettingContent(
                header = state.header,
                rowTitle = state.rowTitle,
                radioItems = state.resource,
                originalSetting = state.currentBehavior,
                onClick = { lock ->
                    if (lock != null) {
                        // A concrete value comes either from a radio tap or from the toggle being
                        // switched off, which sends DISABLED.
                        onAutoLockSelected(lock)
                    } else {
                        // Null arrives only when the toggle is switched on, and it is replaced by
                        // the state's originalSetting, for example THIRTY_SECONDS in the previews.
                        onAutoLockSelected(state.originalSetting)
                    }
                }
            )

            // The error view's back action reuses the same onBackPressed the screen was given.
            LockBehaviorSettingUiState.Error -> DeviceSettingsError(onBackPressed = onBackPressed)
            // While loading, only this dialog with the shared settings loading message is drawn
            // and no setting content appears.
            LockBehaviorSettingUiState.Loading -> LoadingDialog(
                text = stringResource(id = R.string.settings_loading_message)
            )
        }
    }
}

/**
 * Shared radio-list editor for the off and home/away variants; because items may hold any type,
 * onClick receives the tapped item's type as Any? and the caller restores the concrete type.
 */
@Composable
private fun OffBehaviorSettingContent(
    header: CharSequenceHolder,
    headerArg: CharSequenceHolder,
    radioItems: List<LockBehaviorItemResource<*>>,
    onClick: (Any?) -> Unit,
    sensorName: CharSequenceHolder
) {
    // The header resource is used as a format string, with sensorName filling the first
    // placeholder and headerArg the second. For example, a header of "%s is off, %s" with sensor
    // "Back door" and arg "lock" gives "Back door is off, lock". Extra arguments are ignored, but
    // more than two plain placeholders would throw MissingFormatArgumentException.
    val formattedText = String.format(header.getValue().toString(), sensorName.getValue(), headerArg.getValue())
    LockBehaviorContentLayout(
        formattedText
    ) {
        // Selection comes only from each item's selected flag, and a tap does not change it
        // locally, so the highlight moves only when a new state arrives; the modifier from the
        // layout adds the section's small padding.
        RadioItemGroup(
            modifier = it,
            radioItems = radioItems.map { resource ->
                RadioItem(
                    subheader = resource.title.getValue().toString(),
                    selected = resource.selected,
                    onClick = { onClick.invoke(resource.type) }
                )
            }
        )
    }
}

/**
 * Auto-lock editor in which a toggle row decides whether the interval list is shown at all;
 * switching off reports DISABLED and switching on reports null for the caller to resolve.
 */
@Composable
private fun AutoLockSettingContent(
    header: CharSequenceHolder,
    rowTitle: CharSequenceHolder,
    radioItems: List<LockBehaviorItemResource<AutoLock>>,
    originalSetting: AutoLock,
    onClick: (AutoLock?) -> Unit
) {
    // Keyed on the value passed in, which the caller takes from the state's currentBehavior. When
    // that value changes, the toggle is reinitialised; otherwise the user's local toggle survives
    // recomposition. For example, currentBehavior DISABLED starts the toggle off and hides the
    // list.
    val autoLockEnabled = remember(originalSetting) {
        mutableStateOf(originalSetting != AutoLock.DISABLED)
    }

    // Unlike the other editor, this header is shown as is, with no String.format step and no
    // sensor name.
    LockBehaviorContentLayout(header.getValue()) {
        RowComponent(
            title = { RowTitle(rowTitle.getValue().toString()) },
            rightDetail = {
                Toggle(
                    checked = autoLockEnabled.value,
                    onCheckedChange = {
                        autoLockEnabled.value = it
                        if (it) {
                            onClick.invoke(null) // null falls back to the original setting
                        } else {
                            // Switching off hides the list at once through the local state set
                            // above and also reports DISABLED upward.
                            onClick.invoke(AutoLock.DISABLED)
                        }
                    }
                )
            }
        )

        // The list is composed only while the toggle is on, so any item in it, including a
        // DISABLED entry, is hidden whenever the toggle is off.
        if (autoLockEnabled.value) {
            // Only the radio group takes the layout's padded modifier; the toggle row above is
            // placed without it.
            RadioItemGroup(
                modifier = it,
                radioItems = radioItems.map { resource ->
                    RadioItem(
                        subheader = resource.title.getValue().toString(),
                        selected = resource.selected,
                        onClick = { onClick.invoke(resource.type) }
                    )
                }
            )
        }
    }
}

/**
 * Emits the header text and a section as two sibling nodes with no container of its own, so they
 * stack in the caller's Column; the header is padded by spacing.m and the section hands its
 * content a modifier padded by spacing.s.
 */
@Composable
private fun LockBehaviorContentLayout(header: CharSequence, content: @Composable (Modifier) -> Unit) {
    BodyLargeText(
        modifier = Modifier.padding(SsTheme.spacing.m),
        text = header
    )

    SectionViewGroup(
        content = { content.invoke(Modifier.padding(SsTheme.spacing.s)) },
        modifier = Modifier
    )
}

/**
 * Off-behavior preview with four options, none selected, and a blank sensor name and arg.
 */
@Preview
@Composable
private fun OffSettingPreview() {
    SsTheme {
        LockBehaviorSettingScreen(
            state = LockBehaviorSettingUiState.OffSetting(
                currentBehavior = LockOffBehavior.NOTHING,
                header = CharSequenceHolder.Resource(R.string.settings_lock_off_behavior_info),
                headerArg = CharSequenceHolder.Value(""),
                sensorName = CharSequenceHolder.Value(""),
                resource = listOf(
                    LockBehaviorItemResource(
                        selected = false,
                        title = CharSequenceHolder.Resource(R.string.settings_re_engage_lock),
                        type = LockOffBehavior.NOTHING
                    ),
                    LockBehaviorItemResource(
                        selected = false,
                        title = CharSequenceHolder.Resource(R.string.settings_leave_lock_disengaged),
                        type = LockOffBehavior.UNLOCK_HOME
                    ),
                    LockBehaviorItemResource(
                        selected = false,
                        title = CharSequenceHolder.Resource(R.string.settings_go_home_away),
                        type = LockOffBehavior.UNLOCK_AWAY
                    ),
                    LockBehaviorItemResource(
                        selected = false,
                        title = CharSequenceHolder.Resource(R.string.settings_no_action),
                        type = LockOffBehavior.UNLOCK_ALWAYS
                    )

                )
            )
        )
    }
}

/**
 * Home preview with two Boolean options under the home info header.
 */
@Preview
@Composable
private fun HomeSettingPreview() {
    SsTheme {
        LockBehaviorSettingScreen(
            state = LockBehaviorSettingUiState.HomeAwaySetting(
                currentBehavior = false,
                header = CharSequenceHolder.Resource(R.string.settings_lock_home_behavior_info),
                headerArg = CharSequenceHolder.Value(""),
                sensorName = CharSequenceHolder.Value(""),
                resource = listOf(
                    LockBehaviorItemResource(
                        selected = false,
                        title = CharSequenceHolder.Resource(R.string.settings_re_engage_lock),
                        type = true
                    ),
                    LockBehaviorItemResource(
                        selected = false,
                        title = CharSequenceHolder.Resource(R.string.settings_leave_lock_disengaged),
                        type = false
                    )
                )
            )
        )
    }
}

/**
 * Away preview with the same two options as home, differing only in its header resource.
 */
@Preview
@Composable
private fun AwaySettingPreview() {
    SsTheme {
        LockBehaviorSettingScreen(
            state = LockBehaviorSettingUiState.HomeAwaySetting(
                currentBehavior = false,
                header = CharSequenceHolder.Resource(R.string.settings_lock_away_behavior_info),
                headerArg = CharSequenceHolder.Value(""),
                sensorName = CharSequenceHolder.Value(""),
                resource = listOf(
                    LockBehaviorItemResource(
                        selected = false,
                        title = CharSequenceHolder.Resource(R.string.settings_re_engage_lock),
                        type = true
                    ),
                    LockBehaviorItemResource(
                        selected = false,
                        title = CharSequenceHolder.Resource(R.string.settings_leave_lock_disengaged),
                        type = false
                    )
                )
            )
        )
    }
}

/**
 * With currentBehavior THIRTY_SECONDS the toggle starts on, so the three-interval radio list is
 * visible.
 */
@Preview
@Composable
private fun AutoLockSettingPreview() {
    SsTheme {
        LockBehaviorSettingScreen(
            state = LockBehaviorSettingUiState.AutoLockSetting(
                originalSetting = AutoLock.THIRTY_SECONDS,
                sensorName = CharSequenceHolder.Value(""),
                header = CharSequenceHolder.Resource(R.string.settings_lock_auto_lock_info),
                rowTitle = CharSequenceHolder.Resource(R.string.settings_lock_auto_lock),
                resource = listOf(
                    LockBehaviorItemResource(
                        selected = false,
                        title = CharSequenceHolder.Resource(R.string.settings_lock_auto_lock_instant),
                        type = AutoLock.THIRTY_SECONDS
                    ),
                    LockBehaviorItemResource(
                        selected = false,
                        title = CharSequenceHolder.Resource(R.string.settings_lock_auto_lock_after_one_minute),
                        type = AutoLock.ONE_MINUTE
                    ),
                    LockBehaviorItemResource(
                        selected = false,
                        title = CharSequenceHolder.Resource(R.string.settings_lock_auto_lock_after_two_minutes),
                        type = AutoLock.FIVE_MINUTES
                    )
                ),
                currentBehavior = AutoLock.THIRTY_SECONDS
            )
        )
    }
}

/**
 * With currentBehavior DISABLED the toggle starts off, so the four-item list, including its
 * DISABLED entry, stays hidden until the toggle is switched on.
 */
@Preview
@Composable
private fun AutoLockToggledSettingPreview() {
    SsTheme {
        LockBehaviorSettingScreen(
            state = LockBehaviorSettingUiState.AutoLockSetting(
                originalSetting = AutoLock.THIRTY_SECONDS,
                sensorName = CharSequenceHolder.Value(""),
                header = CharSequenceHolder.Resource(R.string.settings_lock_auto_lock_info),
                rowTitle = CharSequenceHolder.Resource(R.string.settings_lock_auto_lock),
                resource = listOf(
                    LockBehaviorItemResource(
                        selected = false,
                        title = CharSequenceHolder.Resource(R.string.settings_lock_auto_lock_instant),
                        type = AutoLock.THIRTY_SECONDS
                    ),
                    LockBehaviorItemResource(
                        selected = false,
                        title = CharSequenceHolder.Resource(R.string.settings_lock_auto_lock_after_one_minute),
                        type = AutoLock.ONE_MINUTE
                    ),
                    LockBehaviorItemResource(
                        selected = false,
                        title = CharSequenceHolder.Resource(R.string.settings_lock_auto_lock_after_two_minutes),
                        type = AutoLock.FIVE_MINUTES
                    ),
                    LockBehaviorItemResource(
                        selected = false,
                        title = CharSequenceHolder.Value(""),
                        type = AutoLock.DISABLED
                    )
                ),
                currentBehavior = AutoLock.DISABLED
            )
        )
    }
}
