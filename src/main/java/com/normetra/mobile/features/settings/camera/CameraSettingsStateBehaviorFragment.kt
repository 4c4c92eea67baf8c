/*
 * Shows and edits a camera's settings for one alarm state, read from the fragment arguments, as
 * rows of switches for motion detection, motion notifications, privacy shutter and alarm trigger.
 * The shared camera settings view model (mViewModel) supplies each row's starting value and
 * receives every toggle. A second view model drives the help bottom panel and the shutter detail
 * texts through a UI state flow that is collected while the view exists. Rows whose content
 * depends on changed state are rebuilt and swapped in, while dependent rows are shown or hidden
 * from the current switch states after each toggle. The alarm trigger row appears only after
 * loading the sensor alarm setting reports success.
 */
package com.normetra.mobile.features.settings.camera

import android.app.Dialog
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.R as ComposeUiR
import com.normetra.mobile.core.extensions.fromContext
import com.normetra.mobile.data.models.extensions.getText
import com.normetra.mobile.data.models.extensions.launchAndRepeatOnLifecycle
import com.normetra.mobile.data.models.local.DataStatus
import com.normetra.mobile.data.models.local.enums.CameraSettingsBehaviorAlarmState
import com.normetra.mobile.databinding.FragmentCameraSettingsStateBehaviorBinding
import com.normetra.mobile.network.yodaservice.enums.SS3SensorAlarmSetting
import com.normetra.mobile.ui_library.dsm.BottomPanelContentView
import com.normetra.mobile.ui_library.dsm.PageTemplateLayout
import com.normetra.mobile.ui_library.dsm.SwitchWithLabel.SwitchType
import com.normetra.mobile.ui_library.dsm.row_item.RowComponent
import com.normetra.mobile.ui_library.enums.SsButtonStyle
import com.normetra.mobile.ui_library.enums.SsTextStyle
import com.normetra.mobile.ui_library.utils.ComponentUtility
import com.normetra.mobile.utils.PushNotificationUtility
import com.normetra.mobile.utils.getNotificationManagerContract
import com.normetra.mobile.utils.ui.DialogUtils
import com.normetra.mobile.utils.ui.SpannableStringBuilder
import com.normetra.mobile.core.ExternalLinkCameraSettingsType
import kotlinx.coroutines.flow.onCompletion
import org.apache.commons.lang.BooleanUtils
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

class CameraSettingsStateBehaviorFragment : CameraSettingsFragment() {

    /**
     * Non-null only from onCreateView until the view lifecycle's destroy callback clears it;
     * reading binding outside that window throws through the !! below.
     */
    private var _binding: FragmentCameraSettingsStateBehaviorBinding? = null
    private val binding get() = _binding!!

    private val cameraSettingsStateBehaviorViewModel: CameraSettingsStateBehaviorViewModel by viewModel()
    /**
     * Assigned first thing in onCreateView, so every later method can read it without a null
     * check.
     */
    private lateinit var behaviorAlarmState: CameraSettingsBehaviorAlarmState
    /**
     * Created on first use, which can be a dismiss from the Idle or Failure branches as well as a
     * show; requireContext means that first use must happen while attached.
     */
    private val loadingBlockerDialog: AlertDialog by lazy {
        DialogUtils.createBlockerDialog(
            requireContext(),
            R.layout.settings_blocker_loading_dialog,
            true
        )
    }
    /**
     * Holds the most recently built help panel so that navigation, the action button and the end
     * of UI state collection can dismiss it.
     */
    var helpPanel: Dialog? = null

    /**
     * Each row field stays null when the camera lacks that feature, so every later use goes
     * through ?. or an explicit null check.
     */
    private var motionDetectionRowComponent: RowComponent? = null

    private var motionNotificationRowComponent: RowComponent? = null
    private var privacyShutterRowComponent: RowComponent? = null
    private var alarmTriggerRowComponent: RowComponent? = null
    /**
     * True only when the arguments carry an external link camera setting type, which makes leaving
     * with unsaved changes ask first.
     */
    private var showExitDialog = false

    // Rebuild the notification row after returning from the system notification settings
    private val notificationsSettingsLauncher = registerForActivityResult(
        getNotificationManagerContract()
    ) {
        // The result can arrive after the view is gone, or when no notification row was ever
        // built, so both must exist before the row is rebuilt to reflect the new system
        // notification state.
        _binding?.let {
            motionNotificationRowComponent?.let {
                updateMotionNotificationItem()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // A missing argument or one of another type stops the fragment here with
        // IllegalArgumentException, since every row and title depends on this state.
        behaviorAlarmState =
            arguments?.getSerializable(getString(R.string.EXTRA_CAMERA_ALARM_STATE)) as? CameraSettingsBehaviorAlarmState
                ?: throw IllegalArgumentException("Alarm state shouldn't be null")

        // The binding is inflated without the container; the fragment manager attaches the
        // returned root itself.
        _binding = FragmentCameraSettingsStateBehaviorBinding.inflate(layoutInflater)

        // Clears the binding when the view lifecycle ends so views are not kept past
        // onDestroyView, while the fragment itself may live on.
        viewLifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                _binding = null
            }
        })

        arguments?.let {
            // From API 33 the typed getSerializable overload is used, and older releases fall back
            // to the untyped call with a safe cast; both give null when the key is absent.
            val externalLinkCameraSettingsType =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    it.getSerializable(
                        getString(R.string.EXTRA_CAMERA_SETTING_TYPE),
                        ExternalLinkCameraSettingsType::class.java
                    )
                } else {
                    it.getSerializable(
                        getString(R.string.EXTRA_CAMERA_SETTING_TYPE)
                    ) as? ExternalLinkCameraSettingsType
                }
            showExitDialog = externalLinkCameraSettingsType != null
        }

        return binding.root
    }

    /**
     * Consulted by the base settings screen before leaving: for example, unsaved edits reached
     * through normal navigation return false, and only an external-link entry with edits returns
     * true.
     */
    override fun needToShowUnsavedSettingsDialog(): Boolean {
        return showExitDialog && mViewModel.hasUnsavedChanges()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Rows are built before the alarm setting load starts, so the trigger row is appended
        // after them and shouldShowAlarmTriggerRow can read their switches.
        initStateBehaviorRows()

        if (mViewModel.shouldShowBehaviorByStateHelpPanel()) {
            setupHelpButton()
        }

        // The load is requested before observing; LiveData hands its current value to a newly
        // active observer, so a status set in between still arrives.
        mViewModel.loadSelectedCamSensorAlarmSettingForState(behaviorAlarmState)

        mViewModel.getLoadCameraSensorAlarmSettingState().observe(this.viewLifecycleOwner) {
            onLoadCameraSensorAlarmSettingStateChanged(it)
        }

        // When collection ends, the dismiss listener is removed before dismissing, so closing the
        // panel here does not report onPanelDismissed to the view model.
        viewLifecycleOwner.launchAndRepeatOnLifecycle {
            cameraSettingsStateBehaviorViewModel.uiState
                .onCompletion {
                    helpPanel?.setOnDismissListener(null)
                    helpPanel?.dismiss()
                }
                .collect { onUiStateUpdated(it) }
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        // Rebuilt on every menu preparation, so the title always names the alarm state given in
        // the arguments.
        setToolbarTitle(
            getString(
                R.string.camera_settings_state_behavior,
                behaviorAlarmState.getText(requireContext())
            )
        )
    }

    /**
     * Cameras with the events-with-system-state feature get the motion detection row and, if
     * supported, the notification row; otherwise the privacy shutter row is added if available,
     * and never both groups. The notification row is added even when it starts hidden.
     */
    private fun initStateBehaviorRows() {
        if (mViewModel.isSelectedCamEventsWithSystemStateFeatureAvailable()) {
            motionDetectionRowComponent = initMotionDetectionItem()
            binding.rowComponentSection.addSectionRow(motionDetectionRowComponent!!)
            if (mViewModel.isSelectedCamMotionNotificationsByStateSettingsAvailable()) {
                motionNotificationRowComponent = initMotionNotificationItem()
                binding.rowComponentSection.addSectionRow(motionNotificationRowComponent!!)
            }
        } else if (mViewModel.isSelectedCamPrivacyShutterFeatureAvailable()) {
            privacyShutterRowComponent = initPrivacyShutterItem()
            binding.rowComponentSection.addSectionRow(privacyShutterRowComponent!!)
        }
    }

    private fun initMotionDetectionItem(): RowComponent {
        val result = RowComponent(requireContext())
        result.initTitleTextView(R.string.camera_settings_motion_detection_title)
        result.initDetailTextView(R.string.camera_settings_motion_detection_message)
        // BooleanUtils.isTrue maps a null from the view model to false, so an unknown value starts
        // the switch off.
        result.initSwitch(
            SwitchType.ON_OFF,
            BooleanUtils.isTrue(mViewModel.isSelectedCamMotionDetectionEnabledForState(behaviorAlarmState))
        ) { _isMotionDetectionEnabled ->
            mViewModel.onSelectedCamMotionDetectionClickedForState(
                behaviorAlarmState,
                _isMotionDetectionEnabled
            )
            // Runs after the view model has the new value: turning detection off rebuilds the
            // notification row, which the builder hides, and may hide and reset the alarm trigger
            // row.
            initMotionNotificationOnRowChecked()
            initAlarmTriggerOnRowChecked()
        }
        return result
    }

    private fun initMotionNotificationOnRowChecked() {
        // Showing only flips visibility, while hiding rebuilds the row so its switch is refreshed
        // from the view model.
        if (shouldShowMotionNotificationRow()) {
            motionNotificationRowComponent?.visibility = View.VISIBLE
        } else {
            updateMotionNotificationItem()
        }
    }

    /**
     * For example, feature available and detection switch on gives true; a missing detection row
     * or a switch that is off gives false.
     */
    private fun shouldShowMotionNotificationRow() =
        mViewModel.isSelectedCamMotionNotificationsByStateSettingsAvailable() &&
                motionDetectionRowComponent?.isSwitchChecked() == true

    private fun initMotionNotificationItem(): RowComponent {
        val result = RowComponent(requireContext())
        result.initTitleTextView(R.string.camera_settings_camera_motion_notification_title)
        result.initDetailTextView(R.string.camera_settings_camera_motion_notification_message)
        // With system notifications on, the row is a switch. With them off, it becomes a
        // navigation row showing "off" that opens the system settings, and the launcher callback
        // rebuilds it on return so it turns into a switch if the user enabled notifications.
        if (PushNotificationUtility.isSystemNotificationEnabled(requireContext())) {
            result.initSwitch(
                SwitchType.ON_OFF,
                BooleanUtils.isTrue(
                    mViewModel.isSelectedCamMotionNotificationEnabledForState(
                        behaviorAlarmState
                    )
                )
            ) { _isMotionNotificationEnabled ->
                mViewModel.onSelectedCamMotionNotificationClickedForState(
                    behaviorAlarmState,
                    _isMotionNotificationEnabled
                )
                // Re-applies the alarm trigger visibility rule after a notification change.
                initAlarmTriggerOnRowChecked()
            }
        } else {
            result.initActionImage(RowComponent.ActionIcon.NAVIGATION)
            result.initValueTextView(R.string.camera_setting_off)
            result.setOnClickListener {
                notificationsSettingsLauncher.launch(Unit)
            }
        }
        // Visibility is taken at build time from the detection switch currently on screen.
        result.visibility =
            if (shouldShowMotionNotificationRow()) View.VISIBLE else View.GONE
        return result
    }

    /**
     * Builds a fresh row, swaps it in for the old object, then updates the field so the next
     * replacement targets the row actually on screen.
     */
    private fun updateMotionNotificationItem() {
        val newNotificationSwitchRowComponent = initMotionNotificationItem()
        binding.rowComponentSection.replaceSectionRow(
            motionNotificationRowComponent,
            newNotificationSwitchRowComponent
        )
        motionNotificationRowComponent = newNotificationSwitchRowComponent
    }

    private fun initPrivacyShutterItem(): RowComponent {
        val result = RowComponent(requireContext())
        result.initTitleTextView(R.string.camera_settings_privacy_shutter)

        // Read per alarm state; a null from the view model counts as closed.
        val isPrivacyShutterOpen = BooleanUtils.isTrue(
            mViewModel.isSelectedCamShutterOpenForState(
                behaviorAlarmState
            )
        )

        // The detail text follows the shutter position, using the messages from the second view
        // model's current UI state.
        result.initDetailTextView(
            getPrivacyShutterDetailMessage(isPrivacyShutterOpen).fromContext(requireContext()),
            RowComponent.Section.CONSTRAINED_DETAIL,
        )

        // The lambda parameter shadows the outer value. After the view model is updated, the
        // trigger rule is checked against the old row's already toggled switch, then the whole row
        // is rebuilt so its detail text matches the new position.
        result.initSwitch(
            SwitchType.OPEN_CLOSED,
            isPrivacyShutterOpen
        ) { isPrivacyShutterOpen ->
            mViewModel.onSelectedCamShutterClickedForState(behaviorAlarmState, isPrivacyShutterOpen)
            initAlarmTriggerOnRowChecked()
            updatePrivacyShutterItem()
        }
        return result
    }

    /**
     * Reads a snapshot of uiState; onUiStateUpdated rebuilds the shutter row on each emission so
     * changed messages are picked up.
     */
    private fun getPrivacyShutterDetailMessage(isShutterOpen: Boolean) =
        if (isShutterOpen) {
            cameraSettingsStateBehaviorViewModel.uiState.value.privacyShutterOpenMessage
        } else {
            cameraSettingsStateBehaviorViewModel.uiState.value.privacyShutterClosedMessage
        }

    private fun updatePrivacyShutterItem() {
        val newPrivacyShutterRowComponentItem = initPrivacyShutterItem()
        binding.rowComponentSection.replaceSectionRow(
            privacyShutterRowComponent,
            newPrivacyShutterRowComponentItem
        )
        privacyShutterRowComponent = newPrivacyShutterRowComponentItem
    }

    private fun onLoadCameraSensorAlarmSettingStateChanged(alarmSettingDataStatus: DataStatus<SS3SensorAlarmSetting?>) {
        // InProgress shows the blocker, while Idle, Success and Failure dismiss it, and Pending
        // only logs.
        when (alarmSettingDataStatus) {
            is DataStatus.Pending -> Timber.d("onLoadCameraSensorAlarmSettingStateChanged Pending")
            is DataStatus.Idle -> {
                Timber.d("onLoadCameraSensorAlarmSettingStateChanged Idle"); loadingBlockerDialog.dismiss()
            }
            is DataStatus.Success -> {
                Timber.d("onLoadCameraSensorAlarmSettingStateChanged success")
                // Only the value ALARM starts the trigger switch on; any other value, null
                // included, starts it off. initAlarmTriggerItem appends the row itself, and the
                // field keeps it for later visibility changes.
                alarmTriggerRowComponent =
                    initAlarmTriggerItem(SS3SensorAlarmSetting.ALARM == alarmSettingDataStatus.data)

                loadingBlockerDialog.dismiss()
            }
            is DataStatus.Failure -> {
                Timber.d("onLoadCameraSensorAlarmSettingStateChanged Failure")
                loadingBlockerDialog.dismiss()
            }
            is DataStatus.InProgress -> {
                Timber.d("onLoadCameraSensorAlarmSettingStateChanged inProgress")
                loadingBlockerDialog.show()
            }
        }
    }

    /**
     * Toggles go straight to the view model and do not change any other row.
     */
    private fun initAlarmTriggerItem(isTriggerAlarm: Boolean): RowComponent {
        val result = RowComponent(requireContext())
        result.initTitleTextView(R.string.camera_settings_alarm_trigger)
        result.initDetailTextView(R.string.camera_settings_alarm_trigger_desc)
        result.initSwitch(
            SwitchType.ON_OFF,
            BooleanUtils.isTrue(isTriggerAlarm)
        ) { _isTriggerAlarmEnabled ->
            mViewModel.onSelectedCamAlarmTriggerClicked(behaviorAlarmState, _isTriggerAlarmEnabled)
        }
        result.visibility =
            if (shouldShowAlarmTriggerRow()) View.VISIBLE else View.GONE
        // Added here rather than in initStateBehaviorRows because the row can only be built once
        // the loaded setting is known.
        binding.rowComponentSection.addSectionRow(result)

        return result
    }

    /**
     * For example, a shutter-only camera with the shutter closed has no detection row and an
     * unchecked shutter switch, so the trigger row is hidden; opening the shutter shows it.
     */
    private fun shouldShowAlarmTriggerRow() =
        privacyShutterRowComponent?.isSwitchChecked() == true || motionDetectionRowComponent?.isSwitchChecked() == true

    private fun initAlarmTriggerOnRowChecked() {
        if (shouldShowAlarmTriggerRow()) {
            alarmTriggerRowComponent?.visibility = View.VISIBLE
        } else {
            // Hiding also unchecks the switch and sends false to the view model, so a hidden
            // trigger is not left on for this state.
            alarmTriggerRowComponent?.let {
                it.visibility = View.GONE
                it.setSwitchChecked(false)
                mViewModel.onSelectedCamAlarmTriggerClicked(behaviorAlarmState, false)
            }
        }
    }

    /**
     * The click passes a snapshot of the current settings to the second view model; the panel
     * itself appears only when a collected UI state has isShowingPanel set. The !! throws if no
     * camera is selected.
     */
    private fun setupHelpButton() {
        binding.helpButton.visibility = View.VISIBLE
        binding.helpButton.setOnClickListener {
            cameraSettingsStateBehaviorViewModel.onDisplayHelpPanel(
                mViewModel.selectedCameraModel!!,
                mViewModel.isSelectedCamMotionDetectionEnabledForState(behaviorAlarmState) == true,
                mViewModel.isSelectedCamShutterOpenForState(behaviorAlarmState),
                behaviorAlarmState,
                mViewModel.isSelectedCamAlarmTriggerFeatureAvailable(),
                mViewModel.isSelectedCamAlarmTriggerOn(behaviorAlarmState),
                mViewModel.isSelectedCamRecordingsAllowed(),
                mViewModel.isSelectedCamMotionNotificationsByStateSettingsAvailable(),
                mViewModel.isSelectedCamMotionNotificationEnabledForState(behaviorAlarmState) == true
            )
        }
    }

    private fun onUiStateUpdated(uiState: CameraSettingsStateBehaviorUiState) {
        // Each emission with isShowingPanel set builds and shows a new panel.
        if (uiState.isShowingPanel) {
            displayHelpPanel(
                uiState.mainIcon,
                uiState.helpPanelItems,
                uiState.helpPanelNote
            )
        }

        // Rebuilt on every emission so the shutter detail text follows the latest open and closed
        // messages.
        privacyShutterRowComponent?.let {
            updatePrivacyShutterItem()
        }
    }

    private fun displayHelpPanel(
        mainIcon: Int?,
        helpPanelItems: List<CameraSettingsStateBehaviorHelpPanelItem>,
        helpPanelNote: Int?,
    ) {
        // Page layout: horizontal padding, optional icon, headline, one line per item, optional
        // note, then a tertiary action button.
        val manyStatesHelpPanelView = PageTemplateLayout(requireContext()).apply {
            val _innerPadding = resources.getDimensionPixelSize(
                R.dimen.padding_20
            )
            setPadding(_innerPadding, 0, _innerPadding, 0)

            mainIcon?.let { initMainIcon(it) }
            initHelpPanelHeadline(this)
            initHelpPanelItems(this, helpPanelItems)
            helpPanelNote?.let {
                initHelpPanelNote(this, it)
            }
            initPrimaryActionButton(
                R.string.camera_settings_state_behavior_panel_action,
                SsButtonStyle.TERTIARY
            )
        }

        val bottomPanelContentView =
            BottomPanelContentView(requireContext()).apply {
                addView(manyStatesHelpPanelView)
            }

        // The bottom panel dialog wraps the page; helpPanel is overwritten, so only the latest
        // panel stays reachable for dismissal.
        helpPanel = DialogUtils.createBottomPanelDialog(
            requireContext(),
            bottomPanelContentView
        )

        helpPanel?.show()
        // Every dismissal, whether by action button, navigation link or user gesture, reports to
        // the view model, except the one in onCompletion, which removes this listener first.
        helpPanel?.setOnDismissListener {
            cameraSettingsStateBehaviorViewModel.onPanelDismissed()
        }

        manyStatesHelpPanelView.setActionButtonClickListeners(
            { helpPanel?.dismiss() }, null
        )
    }

    /**
     * Headline in the page's center section, with extra-small spacing above and below.
     */
    private fun initHelpPanelHeadline(helpPanelPage: PageTemplateLayout) {
        val headlineTextView = ComponentUtility.getNewTextView(
            requireContext(),
            helpPanelPage.centerSection,
            SsTextStyle.HEADLINE_ONE
        ).apply {
            setText(R.string.camera_settings_state_behavior_panel_headline)
            val xsPadding = resources.getDimensionPixelSize(ComposeUiR.dimen.spacing_xs)
            setPadding(0, xsPadding, 0, xsPadding)
        }
        helpPanelPage.addViewToCenterSection(headlineTextView)
    }

    /**
     * One body text view per item, each with its icon at the start; items flagged
     * linkToMotionDetection get clickable text instead of plain text.
     */
    private fun initHelpPanelItems(
        helpPanelPage: PageTemplateLayout,
        helpPanelItems: List<CameraSettingsStateBehaviorHelpPanelItem>
    ) {
        val margin = resources.getDimensionPixelSize(ComposeUiR.dimen.spacing_xxs)
        helpPanelItems.forEach { item ->
            val helpPanelItemTextView = ComponentUtility.getNewTextView(
                requireContext(),
                helpPanelPage.centerSection,
                SsTextStyle.BODY_FOUR
            )

            if (item.linkToMotionDetection) {
                linkToMotionDetection(helpPanelItemTextView, item.text)
            } else {
                helpPanelItemTextView.setText(item.text)
            }

            helpPanelItemTextView.apply {
                setPadding(0, margin, 0, margin)
                compoundDrawablePadding =
                    resources.getDimensionPixelSize(ComposeUiR.dimen.spacing_xs)
                // Relative bounds put the icon on the start side, which follows layout direction;
                // zeros leave the other sides without a drawable.
                setCompoundDrawablesRelativeWithIntrinsicBounds(
                    item.icon,
                    0,
                    0,
                    0
                )
            }

            helpPanelPage.addViewToCenterSection(helpPanelItemTextView)
        }

    }

    private fun linkToMotionDetection(helpPanelItemTextView: TextView, motionDetectionText: Int) {
        // The item text gets a link span on the detect-motion phrase, and the same phrase is set
        // in bold; tapping the link runs onMotionDetectionClicked.
        helpPanelItemTextView.text = SpannableStringBuilder(requireContext(), motionDetectionText)
            .addLinkedText(
                helpPanelItemTextView,
                R.string.camera_settings_state_behavior_detect_motion_link
            ) {
                onMotionDetectionClicked()
            }
            .addBoldText(
                R.string.camera_settings_state_behavior_detect_motion_link
            ).build()
    }

    /**
     * The panel is dismissed before navigating, so its dismiss listener reports onPanelDismissed
     * and no panel is left over the next screen.
     */
    private fun onMotionDetectionClicked() {
        helpPanel?.dismiss()
        navController.navigate(R.id.action_cameraSettingsStateBehaviorFragment_to_cameraSettingsMotionDetectionFragment)
    }

    /**
     * The note gets only small top spacing, setting it apart from the item lines above.
     */
    private fun initHelpPanelNote(helpPanelPage: PageTemplateLayout, helpPanelNote: Int) {
        val helpPanelItemTextView = ComponentUtility.getNewTextView(
            requireContext(),
            helpPanelPage.centerSection,
            SsTextStyle.BODY_FOUR
        )

        helpPanelItemTextView.setText(helpPanelNote)

        helpPanelItemTextView.apply {
            setPadding(
                0,
                resources.getDimensionPixelSize(ComposeUiR.dimen.spacing_s),
                0,
                0
            )
        }

        helpPanelPage.addViewToCenterSection(helpPanelItemTextView)
    }
}
