/*
 * Renders the camera motion customization page from a view model's UI state, turning each state
 * into an exit, an empty framed page or the full settings list. CameraMotionCustomizationScreen
 * collects the state flow and picks a branch. LoadedContent lays out the setting rows, and
 * ScreenLayout supplies the shared toolbar, page colour and scrolling column used by both the
 * loading and loaded branches. A tapped row goes first to the view model, together with the loaded
 * state it came from, and only then to the caller's navigation callback. The preview functions
 * pass hand-built loaded states to LoadedContent to show the visibility combinations.
 */
package com.normetra.mobile.feature.camera_motion_settings.customization

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.normetra.mobile.compose_ui.blueprint.buttons_links.Button
import com.normetra.mobile.compose_ui.blueprint.buttons_links.ButtonGroup
import com.normetra.mobile.compose_ui.blueprint.headers.PageHeadline
import com.normetra.mobile.compose_ui.dsm.SectionViewGroup
import com.normetra.mobile.compose_ui.dsm.page_template.PageTemplateLayoutToolbar
import com.normetra.mobile.compose_ui.dsm.row.RowComponent
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.compose_ui.utility.charSequenceResource
import com.normetra.mobile.feature.camera_motion_settings.R
import com.normetra.mobile.network.data.PbCameraModel

/**
 * Entry point for the screen: the caller handles navigation through the four callbacks, while the
 * view model holds the state and learns of each row tap before onSettingSelected is invoked.
 */
@Composable
fun CameraMotionCustomizationScreen(
    modifier: Modifier = Modifier,
    viewModel: CameraMotionCustomizationViewModel,
    onBack: () -> Unit,
    onClose: () -> Unit,
    onDone: () -> Unit,
    onSettingSelected: (SettingSelection) -> Unit
) {
    // Collects through the lifecycle-aware helper, so the flow is collected only while the
    // lifecycle is at least started, and each new emission recomposes the when below.
    val state by viewModel.uiState.collectAsStateWithLifecycle()

    // The caller's modifier is applied to the outer box, so sizing and placement set by the host
    // reach every branch.
    Box(
        modifier = modifier, contentAlignment = Alignment.TopStart
    ) {
        // Binding to a local val lets the Loaded branch smart-cast to UiState.Loaded, which a
        // delegated property such as state cannot do.
        when (val uiState = state) {
            // The camera is gone, so leave the screen
            UiState.CameraNotFound -> onBack()

            // While loading, the toolbar is already shown with an empty body, so back and close
            // can be used before data arrives.
            UiState.Loading -> ScreenLayout(
                onBack = onBack, onClose = onClose
            ) {}

            is UiState.Loaded -> {
                // Remembered with the view model, the current loaded state and the caller's
                // callback as keys, so the same lambda instance is reused across recompositions
                // until one of them changes. A new loaded state therefore produces a fresh lambda
                // that reports that state rather than a stale one.
                val onSettingSelection: (SettingSelection) -> Unit =
                    remember(viewModel, uiState, onSettingSelected) {
                        { selection ->
                            viewModel.onSettingsItemSelected(
                                uiState = uiState,
                                selection = selection
                            )
                            // Runs after the view model call has returned, so the view model has
                            // seen the selection before the caller navigates.
                            onSettingSelected(selection)
                        }
                    }

                // Receives the wrapped callback instead of the caller's, so every row tap also
                // reaches the view model.
                LoadedContent(
                    uiState = uiState,
                    onBack = onBack,
                    onClose = onClose,
                    onDone = onDone,
                    onSettingSelected = onSettingSelection
                )
            }
        }
    }
}

/**
 * Takes a plain loaded state and callbacks with no view model, which is what lets the previews
 * below render it with fixed data.
 */
@Composable
internal fun LoadedContent(
    modifier: Modifier = Modifier,
    uiState: UiState.Loaded,
    onBack: () -> Unit,
    onClose: () -> Unit,
    onDone: () -> Unit,
    onSettingSelected: (SettingSelection) -> Unit
) {
    ScreenLayout(
        modifier = modifier, onBack = onBack, onClose = onClose
    ) {
        PageHeadline(
            headline = charSequenceResource(id = R.string.customization_headline),
            supportingText = charSequenceResource(id = R.string.motion_setting_camera_list_label)
        )

        // apply makes the section's visibility flags and isSectionVisible readable without
        // qualification inside the block.
        uiState.motionDetectionSection.apply {
            // Returning from apply skips both the section group and its trailing spacer, so a
            // hidden motion section leaves no gap above the behavior section.
            if (!isSectionVisible()) return@apply

            // Each of the three rows inside is gated by its own flag, so the group may hold one,
            // two or three rows. Whether the group appears at all is decided by isSectionVisible,
            // not by these flags here.
            SectionViewGroup(title = stringResource(id = R.string.customization_motion_detection_section_header)) {
                // Every row here follows the same pattern: a title in the primary colour and a
                // caret icon in the secondary colour. The icon's null content description keeps it
                // out of accessibility announcements. The click lambda is remembered on
                // onSettingSelected and sends one fixed SettingSelection value, here SENSITIVITY.
                if (isSensitivityOptionVisible) {
                    RowComponent(
                        title = {
                            Text(
                                text = stringResource(
                                    id = R.string.customization_action_detection_sensitivity
                                ),
                                color = SsTheme.colors.fgPrimary
                            )
                        },
                        rightDetail = {
                            Icon(
                                painter = painterResource(
                                    id = MotionSetting.CARET_RIGHT.iconId
                                ),
                                contentDescription = null,
                                tint = SsTheme.colors.fgSecondary
                            )
                        },
                        onClick = remember(onSettingSelected) {
                            { onSettingSelected(SettingSelection.SENSITIVITY) }
                        }
                    )
                }

                // Sends SettingSelection.MOTION_TYPE and is shown only when
                // isMotionTypeOptionVisible is true, independently of the other two rows.
                if (isMotionTypeOptionVisible) {
                    RowComponent(
                        title = {
                            Text(
                                text = stringResource(
                                    id = R.string.customization_action_detection_motion_type
                                ),
                                color = SsTheme.colors.fgPrimary
                            )
                        },
                        rightDetail = {
                            Icon(
                                painter = painterResource(
                                    id = MotionSetting.CARET_RIGHT.iconId
                                ),
                                contentDescription = null,
                                tint = SsTheme.colors.fgSecondary
                            )
                        },
                        onClick = remember(onSettingSelected) {
                            { onSettingSelected(SettingSelection.MOTION_TYPE) }
                        }
                    )
                }

                // Sends SettingSelection.ACTIVITY_ZONE when tapped, under its own visibility flag.
                if (isActivityZoneOptionVisible) {
                    RowComponent(
                        title = {
                            Text(
                                text = stringResource(
                                    id = R.string.customization_action_detection_activity_zone
                                ),
                                color = SsTheme.colors.fgPrimary
                            )
                        },
                        rightDetail = {
                            Icon(
                                painter = painterResource(
                                    id = MotionSetting.CARET_RIGHT.iconId
                                ),
                                contentDescription = null,
                                tint = SsTheme.colors.fgSecondary
                            )
                        },
                        onClick = remember(onSettingSelected) {
                            { onSettingSelected(SettingSelection.ACTIVITY_ZONE) }
                        }
                    )
                }
            }

            // This spacing after the motion group sits inside the apply block, so it is drawn only
            // when the group is.
            Spacer(modifier = Modifier.height(SsTheme.spacing.m))
        }

        // The behavior section is all or nothing: one flag controls all three rows, unlike the
        // per-row flags of the motion section.
        if (uiState.isCameraBehaviorSectionVisible) {
            SectionViewGroup(title = stringResource(id = R.string.customization_behavior_section_header)) {
                // The three behavior rows send BEHAVIOR_OFF, BEHAVIOR_HOME and BEHAVIOR_AWAY in
                // that order. They share the motion rows' layout and differ only in title string
                // and selection value.
                RowComponent(
                    title = {
                        Text(
                            text = stringResource(
                                id = R.string.customization_behavior_off
                            ),
                            color = SsTheme.colors.fgPrimary
                        )
                    },
                    rightDetail = {
                        Icon(
                            painter = painterResource(
                                id = MotionSetting.CARET_RIGHT.iconId
                            ),
                            contentDescription = null,
                            tint = SsTheme.colors.fgSecondary
                        )
                    },
                    onClick = remember(onSettingSelected) {
                        { onSettingSelected(SettingSelection.BEHAVIOR_OFF) }
                    }
                )

                RowComponent(
                    title = {
                        Text(
                            text = stringResource(
                                id = R.string.customization_behavior_home
                            ),
                            color = SsTheme.colors.fgPrimary
                        )
                    },
                    rightDetail = {
                        Icon(
                            painter = painterResource(
                                id = MotionSetting.CARET_RIGHT.iconId
                            ),
                            contentDescription = null,
                            tint = SsTheme.colors.fgSecondary
                        )
                    },
                    onClick = remember(onSettingSelected) {
                        { onSettingSelected(SettingSelection.BEHAVIOR_HOME) }
                    }
                )

                RowComponent(
                    title = {
                        Text(
                            text = stringResource(
                                id = R.string.customization_behavior_away
                            ),
                            color = SsTheme.colors.fgPrimary
                        )
                    },
                    rightDetail = {
                        Icon(
                            painter = painterResource(
                                id = MotionSetting.CARET_RIGHT.iconId
                            ),
                            contentDescription = null,
                            tint = SsTheme.colors.fgSecondary
                        )
                    },
                    onClick = remember(onSettingSelected) {
                        { onSettingSelected(SettingSelection.BEHAVIOR_AWAY) }
                    }
                )
            }
        }

        // Weighted with fill set to false, so the spacer may measure smaller than its weighted
        // share of the column's leftover height instead of being forced to fill it.
        Spacer(modifier = Modifier.weight(1f, false))

        // The done button calls onDone directly and bypasses the view model, unlike the setting
        // rows.
        ButtonGroup {
            Button(
                text = charSequenceResource(id = R.string.customization_action_button),
                onClick = onDone,
                hierarchy = Button.Hierarchy.Secondary
            )
        }
    }
}

/**
 * Shared frame for the loading and loaded branches: a scaffold whose toolbar shows both a
 * navigation icon and a close icon, wired to onBack and onClose, around a scrolling column that
 * receives the content lambda.
 */
@Composable
private fun ScreenLayout(
    modifier: Modifier = Modifier, onBack: () -> Unit, onClose: () -> Unit, content: @Composable ColumnScope.() -> Unit
) {
    // Uses the theme's page background colour. The scaffold's padding values are applied to the
    // column before fillMaxSize and verticalScroll, so the scrolled content starts below the top
    // bar instead of under it.
    Scaffold(
        modifier = modifier, containerColor = SsTheme.colors.bgPage, topBar = {
            PageTemplateLayoutToolbar(
                hasNavigationIcon = true,
                hasCloseIcon = true,
                onNavigationIconClick = onBack,
                onCloseIconClick = onClose
            )
        }) { paddingValues ->
        Column(
            modifier = Modifier
                .padding(paddingValues)
                .fillMaxSize()
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Content runs in ColumnScope, which is what lets LoadedContent call Modifier.weight
            // on its spacer.
            content()
        }
    }
}

/**
 * Full state: both sections are visible and all three motion rows are shown, with fixed camera
 * data and callbacks that do nothing.
 */
@Preview(showBackground = true, showSystemUi = true)
@Composable
private fun CameraMotionCustomizationScreen_LoadedContentPreview() {
    SsTheme {
        LoadedContent(
            uiState = UiState.Loaded(
                cameraUuid = "preview-camera",
                cameraModel = PbCameraModel.OLYMPUS,
                motionDetectionSection = MotionDetectionSection(
                    isSensitivityOptionVisible = true,
                    isMotionTypeOptionVisible = true,
                    isActivityZoneOptionVisible = true
                ),
                isCameraBehaviorSectionVisible = true
            ),
            onBack = {},
            onClose = {},
            onDone = {},
            onSettingSelected = {})
    }
}

/**
 * A hidden behavior section, leaving only motion detection.
 */
@Preview(showBackground = true, showSystemUi = true)
@Composable
private fun CameraMotionCustomizationScreen_LoadedContentPreview_MotionDetectionOnly() {
    // Same data as the full preview except that isCameraBehaviorSectionVisible is false.
    SsTheme {
        LoadedContent(
            uiState = UiState.Loaded(
                cameraUuid = "preview-camera",
                cameraModel = PbCameraModel.OLYMPUS,
                motionDetectionSection = MotionDetectionSection(
                    isSensitivityOptionVisible = true,
                    isMotionTypeOptionVisible = true,
                    isActivityZoneOptionVisible = true
                ),
                isCameraBehaviorSectionVisible = false
            ),
            onBack = {},
            onClose = {},
            onDone = {},
            onSettingSelected = {})
    }
}

/**
 * With no motion option visible the whole motion section hides, leaving only the behavior rows.
 */
@Preview(showBackground = true, showSystemUi = true)
@Composable
private fun CameraMotionCustomizationScreen_LoadedContentPreview_BehaviorOnly() {
    // All three motion flags are false while the behavior flag is true.
    SsTheme {
        LoadedContent(
            uiState = UiState.Loaded(
                cameraUuid = "preview-camera",
                cameraModel = PbCameraModel.OLYMPUS,
                motionDetectionSection = MotionDetectionSection(
                    isSensitivityOptionVisible = false,
                    isMotionTypeOptionVisible = false,
                    isActivityZoneOptionVisible = false
                ),
                isCameraBehaviorSectionVisible = true
            ),
            onBack = {},
            onClose = {},
            onDone = {},
            onSettingSelected = {})
    }
}
