/*
 * Builds the contents of a help panel that explains how a camera behaves for a given alarm state,
 * privacy shutter position and set of feature flags. onDisplayHelpPanel sends the call by alarm
 * state to one of two builders. Each builder picks a main icon, an ordered list of rows and an
 * optional note, and writes a brand-new state into _panelState. onPanelDismissed puts the default
 * state back. Observers read only uiState, which merges the latest panel state with two shutter
 * messages from the string catalog, and the merge runs only while uiState has subscribers.
 */
package com.normetra.mobile.features.settings.camera

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.normetra.contentful.ContentfulStringId
import com.normetra.mobile.R
import com.normetra.mobile.contentful.strings.ContentfulStringCatalog
import com.normetra.mobile.core.models.CharSequenceHolder
import com.normetra.mobile.data.models.local.enums.CameraSettingsBehaviorAlarmState
import com.normetra.mobile.network.common.enums.SsCameraModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn

/**
 * The catalog is used only while building uiState. All other state lives in _panelState, and every
 * input about the camera arrives as an argument on each display call, so nothing about the camera
 * is stored between calls.
 */
class CameraSettingsStateBehaviorViewModel(
    contentfulStringCatalog: ContentfulStringCatalog
) : ViewModel() {

    /**
     * Catalog keys for the open and closed shutter messages. If either key has no entry, both
     * messages fall back to the same bundled string resource.
     */
    companion object {
        val PRIVACY_SHUTTER_OPEN_MESSAGE_ID = ContentfulStringId("70K3wqkuqyNSksPQRlKbTU")
        val PRIVACY_SHUTTER_CLOSED_MESSAGE_ID = ContentfulStringId("1DqHD42fBqcutEign4uXNy")
    }

    /**
     * Holds the panel without its catalog messages. Each display call replaces the whole value
     * instead of copying it, so no icon, row or note from an earlier panel can carry over. The
     * default-constructed value is what dismissal restores.
     */
    private val _panelState = MutableStateFlow(CameraSettingsStateBehaviorUiState())

    // Contentful shutter messages, falling back to the bundled string when missing
    val uiState: StateFlow<CameraSettingsStateBehaviorUiState> = combine(
        _panelState,
        contentfulStringCatalog.getStrings(
            setOf(
                PRIVACY_SHUTTER_OPEN_MESSAGE_ID,
                PRIVACY_SHUTTER_CLOSED_MESSAGE_ID
            )
        )
    ) { state, contentfulStrings ->
        state.copy(
            privacyShutterOpenMessage = contentfulStrings[PRIVACY_SHUTTER_OPEN_MESSAGE_ID]?.let {
                // combine waits until both flows have emitted once and then re-runs this lambda
                // whenever either one emits. A new panel state therefore picks up the most
                // recently fetched strings, and until the first pairing, subscribers see the
                // initialValue below.
                CharSequenceHolder.Value(it)
            } ?: CharSequenceHolder.Resource(R.string.camera_settings_privacy_shutter_message),
            privacyShutterClosedMessage = contentfulStrings[PRIVACY_SHUTTER_CLOSED_MESSAGE_ID]?.let {
                // Both message fields are overwritten on every emission, including for the default
                // state set by dismissal, so the messages never depend on which builder produced
                // the state.
                CharSequenceHolder.Value(it)
            } ?: CharSequenceHolder.Resource(R.string.camera_settings_privacy_shutter_message)
        )
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(),
        initialValue = CameraSettingsStateBehaviorUiState()
    )

    /**
     * Arguments are positional in the HOME/AWAY call below, and that callee lists isAlarmTriggerOn
     * before isAlarmTriggerFeatureEnabled. Reordering either signature would silently swap the
     * two. The alarm-trigger flags are read only for HOME and AWAY. isMotionDetectionEnabled
     * changes the result only when the shutter state is null.
     */
    fun onDisplayHelpPanel(
        cameraModel: SsCameraModel,
        isMotionDetectionEnabled: Boolean,
        isPrivacyShutterOpen: Boolean?,
        alarmState: CameraSettingsBehaviorAlarmState,
        isAlarmTriggerFeatureEnabled: Boolean,
        isAlarmTriggerOn: Boolean,
        isRecordingAllowed: Boolean,
        isMotionNotificationsFeatureEnabled: Boolean,
        isMotionNotificationsOn: Boolean
    ) {
        // HOME and AWAY take the same path and produce identical panels. Only OFF has its own row
        // sets and note rules.
        when (alarmState) {
            CameraSettingsBehaviorAlarmState.OFF -> onDisplayPanelAlarmStateOff(
                cameraModel,
                isMotionDetectionEnabled,
                isPrivacyShutterOpen,
                isRecordingAllowed,
                isMotionNotificationsFeatureEnabled,
                isMotionNotificationsOn
            )
            CameraSettingsBehaviorAlarmState.HOME,
            CameraSettingsBehaviorAlarmState.AWAY -> onDisplayPanelAlarmStateHomeOrAway(
                cameraModel,
                isMotionDetectionEnabled,
                isPrivacyShutterOpen,
                isAlarmTriggerOn,
                isAlarmTriggerFeatureEnabled,
                isRecordingAllowed,
                isMotionNotificationsFeatureEnabled,
                isMotionNotificationsOn
            )
        }
    }

    /**
     * Clears the icon, rows and note in one assignment. uiState then re-emits the cleared state
     * with the catalog messages filled back in.
     */
    fun onPanelDismissed() {
        _panelState.value = CameraSettingsStateBehaviorUiState()
    }

    /**
     * A null isPrivacyShutterOpen means there is no shutter position to show. In that case the
     * rows follow isMotionDetectionEnabled. With a known shutter position, that flag is ignored
     * and the shutter alone decides whether detection is shown as on or off.
     */
    private fun onDisplayPanelAlarmStateOff(
        cameraModel: SsCameraModel,
        isMotionDetectionEnabled: Boolean,
        isPrivacyShutterOpen: Boolean?,
        isRecordingAllowed: Boolean,
        isMotionNotificationsFeatureEnabled: Boolean,
        isMotionNotificationsOn: Boolean
    ) {
        // This branch sets no helpPanelNote, so the note keeps its default-constructed value.
        if (isPrivacyShutterOpen == null) {
            _panelState.value = CameraSettingsStateBehaviorUiState(
                isShowingPanel = true,
                mainIcon = getCameraIcon(cameraModel, isPrivacyShutterOpen),
                helpPanelItems = noShutterStatePanelItems(
                    isMotionDetectionEnabled = isMotionDetectionEnabled,
                    isRecordingAllowed = isRecordingAllowed,
                    isMotionNotificationsFeatureEnabled = isMotionNotificationsFeatureEnabled,
                    isMotionNotificationsOn = isMotionNotificationsOn,
                    state = CameraSettingsBehaviorAlarmState.OFF
                )
            )
        } else {
            // Here isPrivacyShutterOpen is known to be non-null, so the row set and the note are
            // both chosen from the shutter position plus isRecordingAllowed.
            _panelState.value = CameraSettingsStateBehaviorUiState(
                isShowingPanel = true,
                mainIcon = getCameraIcon(cameraModel, isPrivacyShutterOpen),
                helpPanelItems = if (isPrivacyShutterOpen) {
                    // With the shutter open, the notification row's icon follows
                    // isMotionNotificationsOn.
                    shutterOpenStateOffPanelItems(
                        isRecordingAllowed = isRecordingAllowed,
                        isMotionNotificationsFeatureEnabled = isMotionNotificationsFeatureEnabled,
                        isMotionNotificationsOn = isMotionNotificationsOn
                    )
                } else {
                    // With the shutter closed, every feature row is shown as off, so
                    // isMotionNotificationsOn is not needed and is not passed.
                    shutterClosedStateOffPanelItems(
                        isRecordingAllowed = isRecordingAllowed,
                        isMotionNotificationsFeatureEnabled = isMotionNotificationsFeatureEnabled
                    )
                },
                helpPanelNote = getStateOffHelpPanelNote(
                    isPrivacyShutterOpen = isPrivacyShutterOpen == true,
                    isRecordingAllowed = isRecordingAllowed
                )
            )
        }
    }

    /**
     * Same structure as the OFF builder, but with the HOME/AWAY row sets. When the shutter is
     * open, the note also depends on whether the alarm-trigger feature is enabled.
     */
    private fun onDisplayPanelAlarmStateHomeOrAway(
        cameraModel: SsCameraModel,
        isMotionDetectionEnabled: Boolean,
        isPrivacyShutterOpen: Boolean?,
        isAlarmTriggerOn: Boolean,
        isAlarmTriggerFeatureEnabled: Boolean,
        isRecordingAllowed: Boolean,
        isMotionNotificationsFeatureEnabled: Boolean,
        isMotionNotificationsOn: Boolean
    ) {
        // The state passed below is HOME even for AWAY. noShutterStatePanelItems adds the
        // automatic recording row only for OFF, so that row is left out for both HOME and AWAY.
        if (isPrivacyShutterOpen == null) {
            _panelState.value = CameraSettingsStateBehaviorUiState(
                isShowingPanel = true,
                mainIcon = getCameraIcon(cameraModel, isPrivacyShutterOpen),
                helpPanelItems = noShutterStatePanelItems(
                    isMotionDetectionEnabled = isMotionDetectionEnabled,
                    isRecordingAllowed = isRecordingAllowed,
                    isMotionNotificationsFeatureEnabled = isMotionNotificationsFeatureEnabled,
                    isMotionNotificationsOn = isMotionNotificationsOn,
                    state = CameraSettingsBehaviorAlarmState.HOME
                )
            )
        } else {
            // Note selection, for example: recording allowed with the trigger feature enabled
            // gives the alarm-trigger note; recording allowed without it gives the plain open
            // note; recording not allowed gives the no-recording note whatever the trigger flag
            // is.
            _panelState.value = if (isPrivacyShutterOpen) {
                CameraSettingsStateBehaviorUiState(
                    isShowingPanel = true,
                    mainIcon = getCameraIcon(cameraModel, isPrivacyShutterOpen),
                    helpPanelItems = shutterOpenStateHomeAwayPanelItems(
                        isAlarmTriggerFeatureEnabled = isAlarmTriggerFeatureEnabled,
                        isAlarmTriggerOn = isAlarmTriggerOn,
                        isRecordingAllowed = isRecordingAllowed,
                        isMotionNotificationsFeatureEnabled = isMotionNotificationsFeatureEnabled,
                        isMotionNotificationsOn = isMotionNotificationsOn
                    ),
                    helpPanelNote = if (isRecordingAllowed) {
                        if (isAlarmTriggerFeatureEnabled) {
                            R.string.camera_settings_state_behavior_shutter_open_alarm_trigger_enabled_note
                        } else {
                            R.string.camera_settings_state_behavior_shutter_open_note
                        }
                    } else {
                        R.string.camera_settings_state_behavior_shutter_open_no_recording_note
                    }
                )
            } else {
                // A closed shutter always gets the closed note, whether or not recording is
                // allowed.
                CameraSettingsStateBehaviorUiState(
                    isShowingPanel = true,
                    mainIcon = getCameraIcon(cameraModel, isPrivacyShutterOpen),
                    helpPanelItems = shutterClosedStateHomeAwayPanelItems(
                        isRecordingAllowed = isRecordingAllowed,
                        isMotionNotificationsFeatureEnabled = isMotionNotificationsFeatureEnabled,
                    ),
                    helpPanelNote = R.string.camera_settings_state_behavior_shutter_closed_note,
                )
            }
        }
    }

    /**
     * Only two models get an illustration; every other model yields null. For
     * SCOUT_INDOOR_BATTERY, a null shutter state fails the == true check, so it shows the
     * closed-shutter image, the same as false.
     */
    private fun getCameraIcon(cameraModel: SsCameraModel, isPrivacyShutterOpen: Boolean?): Int? {
        return when (cameraModel) {
            SsCameraModel.SHIELD_BATTERY_OUTDOOR -> R.drawable.il_bubble_device_shield
            SsCameraModel.SCOUT_INDOOR_BATTERY -> {
                if (isPrivacyShutterOpen == true) {
                    R.drawable.il_scout_shutter_open
                } else {
                    R.drawable.il_scout_shutter_closed
                }
            }
            else -> null
        }
    }

    /**
     * Used only for OFF with a known shutter position. The closed note ignores isRecordingAllowed.
     * With the shutter open, recording allowed gives the open note and recording not allowed gives
     * the no-recording note.
     */
    private fun getStateOffHelpPanelNote(
        isPrivacyShutterOpen: Boolean,
        isRecordingAllowed: Boolean
    ): Int {
        return if (isPrivacyShutterOpen) {
            if (isRecordingAllowed) {
                R.string.camera_settings_state_behavior_shutter_open_note
            } else {
                R.string.camera_settings_state_behavior_shutter_open_no_recording_note
            }
        } else {
            R.string.camera_settings_state_behavior_shutter_closed_note
        }
    }

    /**
     * Example: detection off, recording allowed, notification feature on, notifications on, state
     * OFF. This gives, in order: detect motion (cross icon, linked), record motion (cross),
     * automatic recording (check) and notifications (cross, because detection is off).
     */
    private fun noShutterStatePanelItems(
        isMotionDetectionEnabled: Boolean,
        isRecordingAllowed: Boolean,
        isMotionNotificationsFeatureEnabled: Boolean,
        isMotionNotificationsOn: Boolean,
        state: CameraSettingsBehaviorAlarmState
    ): List<CameraSettingsStateBehaviorHelpPanelItem> {
        // listOfNotNull drops rows whose takeIf failed, so the row order stays fixed and only
        // hidden rows are removed. The first row is always present but it links to motion detection
        // only while motion detection is off.
        return listOfNotNull(
            CameraSettingsStateBehaviorHelpPanelItem(
                text = getDetectMotionText(isMotionDetectionEnabled),
                icon = getIcon(isMotionDetectionEnabled),
                linkToMotionDetection = !isMotionDetectionEnabled
            ),
            CameraSettingsStateBehaviorHelpPanelItem(
                text = R.string.camera_settings_state_behavior_record_motion,
                icon = getIcon(isMotionDetectionEnabled),
            ).takeIf { isRecordingAllowed },
            CameraSettingsStateBehaviorHelpPanelItem(
                text = R.string.camera_settings_state_behavior_automatic_recording,
                icon = getEnabledIcon(),
            ).takeIf { isRecordingAllowed && state == CameraSettingsBehaviorAlarmState.OFF },
            CameraSettingsStateBehaviorHelpPanelItem(
                text = R.string.camera_settings_state_behavior_send_motion_notifications,
                icon = getIcon(isMotionNotificationsOn && isMotionDetectionEnabled)
            ).takeIf { isMotionNotificationsFeatureEnabled }
        )
    }

    /**
     * Every feature row shows the cross icon. The closed-shutter row is added unconditionally as
     * the last row, so the list always has between two and four rows.
     */
    private fun shutterClosedStateOffPanelItems(
        isRecordingAllowed: Boolean,
        isMotionNotificationsFeatureEnabled: Boolean
    ): List<CameraSettingsStateBehaviorHelpPanelItem> {
        return listOfNotNull(
            CameraSettingsStateBehaviorHelpPanelItem(
                text = R.string.camera_settings_state_behavior_detect_motion,
                icon = getDisabledIcon(),
            ),
            CameraSettingsStateBehaviorHelpPanelItem(
                text = R.string.camera_settings_state_behavior_record_motion,
                icon = getDisabledIcon(),
            ).takeIf { isRecordingAllowed },
            CameraSettingsStateBehaviorHelpPanelItem(
                text = R.string.camera_settings_state_behavior_send_motion_notifications,
                icon = getDisabledIcon()
            ).takeIf { isMotionNotificationsFeatureEnabled },
            CameraSettingsStateBehaviorHelpPanelItem(
                text = R.string.camera_settings_state_behavior_privacy_shutter_closed,
                icon = getPrivacyShutterClosedIcon(),
            )
        )
    }

    /**
     * Detection is shown as enabled and is never linked here, because the open shutter stands in
     * for it. Recording uses the check icon when present, and notifications follow
     * isMotionNotificationsOn.
     */
    private fun shutterOpenStateOffPanelItems(
        isRecordingAllowed: Boolean,
        isMotionNotificationsFeatureEnabled: Boolean,
        isMotionNotificationsOn: Boolean
    ): List<CameraSettingsStateBehaviorHelpPanelItem> {
        return listOfNotNull(
            CameraSettingsStateBehaviorHelpPanelItem(
                text = R.string.camera_settings_state_behavior_detect_motion_enabled,
                icon = getEnabledIcon(),
                linkToMotionDetection = false
            ),
            CameraSettingsStateBehaviorHelpPanelItem(
                text = R.string.camera_settings_state_behavior_record_motion,
                icon = getEnabledIcon(),
            ).takeIf { isRecordingAllowed },
            CameraSettingsStateBehaviorHelpPanelItem(
                text = R.string.camera_settings_state_behavior_send_motion_notifications,
                icon = getIcon(isMotionNotificationsOn),
            ).takeIf { isMotionNotificationsFeatureEnabled },
            CameraSettingsStateBehaviorHelpPanelItem(
                text = R.string.camera_settings_state_behavior_privacy_shutter_open,
                icon = getPrivacyShutterOpenIcon(),
            )
        )
    }

    /**
     * Like the closed OFF list, plus an automatic recording row with a check icon just before the
     * shutter row. For example, recording allowed and the notification feature on gives five rows,
     * four of them with a cross icon.
     */
    private fun shutterClosedStateHomeAwayPanelItems(
        isRecordingAllowed: Boolean,
        isMotionNotificationsFeatureEnabled: Boolean,
    ): List<CameraSettingsStateBehaviorHelpPanelItem> {
        return listOfNotNull(
            CameraSettingsStateBehaviorHelpPanelItem(
                text = R.string.camera_settings_state_behavior_detect_motion,
                icon = getDisabledIcon(),
            ),
            CameraSettingsStateBehaviorHelpPanelItem(
                text = R.string.camera_settings_state_behavior_record_motion,
                icon = getDisabledIcon(),
            ).takeIf { isRecordingAllowed },
            CameraSettingsStateBehaviorHelpPanelItem(
                text = R.string.camera_settings_state_behavior_send_motion_notifications,
                icon = getDisabledIcon()
            ).takeIf { isMotionNotificationsFeatureEnabled },
            CameraSettingsStateBehaviorHelpPanelItem(
                text = R.string.camera_settings_state_behavior_automatic_recording,
                icon = getEnabledIcon(),
            ).takeIf { isRecordingAllowed },
            CameraSettingsStateBehaviorHelpPanelItem(
                text = R.string.camera_settings_state_behavior_privacy_shutter_closed,
                icon = getPrivacyShutterClosedIcon(),
            )
        )
    }

    /**
     * At most six rows. For example, with all three features on, notifications on and the trigger
     * off, you get detect, record, notifications (check), trigger alarm (cross), automatic
     * recording and the open-shutter row.
     */
    private fun shutterOpenStateHomeAwayPanelItems(
        isAlarmTriggerFeatureEnabled: Boolean,
        isAlarmTriggerOn: Boolean,
        isRecordingAllowed: Boolean,
        isMotionNotificationsFeatureEnabled: Boolean,
        isMotionNotificationsOn: Boolean
    ): List<CameraSettingsStateBehaviorHelpPanelItem> {
        return listOfNotNull(
            CameraSettingsStateBehaviorHelpPanelItem(
                text = R.string.camera_settings_state_behavior_detect_motion_enabled,
                icon = getEnabledIcon(),
                linkToMotionDetection = false
            ),
            CameraSettingsStateBehaviorHelpPanelItem(
                text = R.string.camera_settings_state_behavior_record_motion,
                icon = getEnabledIcon(),
            ).takeIf { isRecordingAllowed },
            CameraSettingsStateBehaviorHelpPanelItem(
                text = R.string.camera_settings_state_behavior_send_motion_notifications,
                icon = getIcon(isMotionNotificationsOn)
            ).takeIf { isMotionNotificationsFeatureEnabled },
            CameraSettingsStateBehaviorHelpPanelItem(
                text = R.string.camera_settings_state_behavior_trigger_alarm,
                icon = getIcon(isAlarmTriggerOn),
            ).takeIf { isAlarmTriggerFeatureEnabled },
            CameraSettingsStateBehaviorHelpPanelItem(
                text = R.string.camera_settings_state_behavior_automatic_recording,
                icon = getEnabledIcon(),
            ).takeIf { isRecordingAllowed },
            CameraSettingsStateBehaviorHelpPanelItem(
                text = R.string.camera_settings_state_behavior_privacy_shutter_open,
                icon = getPrivacyShutterOpenIcon(),
            )
        )
    }

    /**
     * Maps a single on/off flag to the shared check or cross drawable, so every row uses the same
     * two status icons.
     */
    private fun getIcon(
        isFeatureEnabled: Boolean
    ): Int {
        return if (isFeatureEnabled) {
            getEnabledIcon()
        } else {
            getDisabledIcon()
        }
    }

    /**
     * The enabled wording is used when detection is on. The plain detect-motion wording goes with
     * the linked row shown when detection is off.
     */
    private fun getDetectMotionText(
        isMotionDetectionEnabled: Boolean
    ): Int {
        return if (isMotionDetectionEnabled) {
            R.string.camera_settings_state_behavior_detect_motion_enabled
        } else {
            R.string.camera_settings_state_behavior_detect_motion
        }
    }

    /**
     * The check and cross getters are the only source of status icons for all the row builders, so
     * changing a drawable here changes it in every list.
     */
    private fun getEnabledIcon() = R.drawable.ic_done_blue_16dp

    private fun getDisabledIcon() = R.drawable.ic_close_light_gray_16dp

    /**
     * The shutter icons appear only on the last row of the four lists built when the shutter
     * position is known.
     */
    private fun getPrivacyShutterClosedIcon() = R.drawable.ic_privacy_shutter_closed

    private fun getPrivacyShutterOpenIcon() = R.drawable.ic_privacy_shutter_open
}
