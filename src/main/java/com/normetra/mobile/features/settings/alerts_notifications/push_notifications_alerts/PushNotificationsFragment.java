/*
 * Shows and edits a device's push-alert preferences, and offers a row that opens the system Do Not
 * Disturb access settings. The view model's UI state flow is observed as LiveData. Each time
 * loading finishes, that state rebuilds the emergency and system event sections. Switch changes go
 * into three nullable local override fields, where null means "not edited, use the server
 * PushDevice value". After each switch change, on return from the DND settings screen and whenever
 * the menu is prepared, the view model compares the device with these overrides to decide whether
 * save is enabled. Back press asks before discarding, and save hands the device and overrides to
 * the view model.
 */
package com.normetra.mobile.features.settings.alerts_notifications.push_notifications_alerts;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.FlowLiveDataConversions;
import androidx.navigation.Navigation;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.normetra.mobile.R;
import com.normetra.mobile.analytics.Analytics;
import com.normetra.mobile.analytics.AnalyticsEvent;
import com.normetra.mobile.analytics.CriticalAlertAnalyticsKt;
import com.normetra.mobile.compose_ui.blueprint.pill.Use;
import com.normetra.mobile.core.NavComponentBaseFragment;
import com.normetra.mobile.databinding.FragmentPushNotificationsBinding;
import com.normetra.mobile.views.activities.WebUpgradeActivity;
import com.normetra.mobile.network.telegramservice.common.PushDevice;
import com.normetra.mobile.network.yodaservice.enums.SubscriptionAlertType;
import com.normetra.mobile.ui_library.dsm.SectionViewGroup;
import com.normetra.mobile.ui_library.dsm.SwitchWithLabel;
import com.normetra.mobile.ui_library.dsm.row_item.RowComponent;
import com.normetra.mobile.utils.DeviceMenuIntentUtilityKt;
import com.normetra.mobile.utils.feature_flags.RemoteConfigUtils;

import java.util.Set;

import kotlin.Unit;

import org.koin.android.compat.ViewModelCompat;

public class PushNotificationsFragment extends NavComponentBaseFragment {
    private PushNotificationsViewModel viewModel;
    private FragmentPushNotificationsBinding binding;
    /**
     * Shared DND access row: it is created once per view, its text is re-initialised on each
     * update, and it is moved rather than duplicated when it is added again.
     */
    private RowComponent alarmDndRow;

    @Nullable
    private RowComponent indoorAlarmsRow, systemStatusRow, systemHealthRow;
    /**
     * Last server device seen by setupSystemAlertsToggles; it is cleared whenever a state arrives
     * without a device, and it is the baseline that the local overrides are compared against.
     */
    @Nullable
    private PushDevice mPushDevice;
    /**
     * Tri-state overrides: null means the user has not touched that switch, so the server value
     * from mPushDevice is shown; true or false is the user's unsaved choice.
     */
    @Nullable
    private Boolean mLocalAlarm, mLocalError, mLocalActivity;

    /**
     * Assigned in onViewCreated; the launcher callback and the DND row both read policy access
     * through it, so neither may run before the view is created.
     */
    private NotificationManager notificationManager;

    /**
     * Registered in a field initialiser so registration happens before the fragment starts, as the
     * activity result API requires. The callback ignores the returned result and re-reads policy
     * access directly, then rebuilds and re-adds the DND row so its On/Off label and action text
     * match the new grant.
     */
    private final ActivityResultLauncher<Intent> activityResultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), result -> {
                // The critical-alert step is marked complete only when access was actually
                // granted; returning without granting leaves it open.
                if (notificationManager.isNotificationPolicyAccessGranted()) {
                    viewModel.markCriticalAlertsCompleted();
                }
                initNotificationAccessRow();
                addNotificationAccessRow();
                CriticalAlertAnalyticsKt.logCurrentNotificationStatus(requireContext());

                if (saveAction != null) {
                    saveAction.setEnabled(viewModel.hasSettingChanged(mPushDevice, mLocalAlarm, mLocalActivity, mLocalError));
                }
            });

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only inflates here; the binding is attached to this view in onViewCreated.
        return inflater.inflate(R.layout.fragment_push_notifications, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        navController = Navigation.findNavController(view);

        binding = FragmentPushNotificationsBinding.bind(view);
        binding.allowNotificationButton.setOnClickListener(v -> onClickEnableNotificationsButton());

        // The view model is obtained through Koin's compat helper, which scopes it to this
        // fragment.
        viewModel = ViewModelCompat.getViewModel(this, PushNotificationsViewModel.class);
        // Observing with the view lifecycle owner stops updates after onDestroyView, when binding
        // and the rows are set to null.
        FlowLiveDataConversions.asLiveData(viewModel.getUiState()).observe(getViewLifecycleOwner(),
                uiState -> onUiStateChanged(binding, uiState));

        notificationManager = (NotificationManager) requireContext().getSystemService(Context.NOTIFICATION_SERVICE);
        // Must come after notificationManager is assigned, because building the row reads the
        // policy access state.
        initNotificationAccessRow();

        // The outdoor section's back action goes through onBackPressClick, so the unsaved-changes
        // check also covers exits started there; Unit.INSTANCE satisfies the Kotlin function type.
        OutdoorMonitoringPushNotificationSectionKt.pushNotificationSectionContent(viewModel, () -> {
            onBackPressClick();
            return Unit.INSTANCE;
        }, binding.outdoorMonitoringSection);

        Analytics.logEvent(AnalyticsEvent.Push_Notifications_Viewed);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing on every resume picks up changes made in system settings, such as after the
        // allow-notifications button sends the user away.
        viewModel.refresh();
    }

    /**
     * Sections are rebuilt only once loading has ended. While loading, mPushDevice is cleared if
     * the state has no device and otherwise keeps its previous value. With a device present, the
     * toggles are then set from local overrides or server values.
     */
    private void onUiStateChanged(@NonNull FragmentPushNotificationsBinding binding, @NonNull PushNotificationsUiState uiState) {
        if (uiState.getSystemNotificationsEnabled()) {
            // device allows app push notifications
            binding.disabledNotificationGroup.setVisibility(View.GONE);
            binding.enabledNotificationGroup.setVisibility(View.VISIBLE);
        } else {
            // device doesn't allow app push notifications
            binding.disabledNotificationGroup.setVisibility(View.VISIBLE);
            binding.enabledNotificationGroup.setVisibility(View.GONE);
        }

        PushDevice pushDevice = uiState.getPushDevice();
        binding.loadingView.setVisibility(uiState.isLoading() ? View.VISIBLE : View.GONE);
        if (!uiState.isLoading()) {
            setupSystemAlertsSection(binding.emergencyEventsSection, uiState.getAlertTypes(), pushDevice,
                    uiState.getShouldShowOutdoorAlarmsRow());

            setupOtherAlertsSection(binding.systemEventsSection, uiState.getAlertTypes(), pushDevice,
                    uiState.isAllowedToUpgradePlan());

            // initially configure local setting toggles
            if (pushDevice != null) {
                setupSystemAlertsToggles(pushDevice, uiState.getAlertTypes());
            } else {
                mPushDevice = null;
            }
        } else if (pushDevice == null) {
            mPushDevice = null;
        }

        // Show the save option only if push notifications are enabled on the device
        requireActivity().invalidateOptionsMenu();

        // re-evaluate whether the local settings differ from the device's settings
        viewModel.hasSettingChanged(mPushDevice, mLocalAlarm, mLocalActivity, mLocalError);
    }

    /**
     * Hidden entirely without a device; otherwise the section is cleared and rebuilt from scratch,
     * so a fresh indoorAlarmsRow instance replaces the previous one on each call.
     */
    private void setupSystemAlertsSection(@NonNull SectionViewGroup alertsSection,
                                          @NonNull Set<SubscriptionAlertType> alertTypes,
                                          @Nullable PushDevice pushDevice,
                                          boolean shouldShowOutdoorAlarmsRow) {
        // clear out any reused sections to prevent duplicates
        if (pushDevice == null) {
            alertsSection.setVisibility(View.GONE);
        } else {
            alertsSection.clearSection();
            alertsSection.setVisibility(View.VISIBLE);

            // add toggle ui if indoor alarms are supported
            Context context = requireContext();
            if (alertTypes.contains(SubscriptionAlertType.ALARM)) {
                // add alarm rows
                indoorAlarmsRow = new RowComponent(context);
                indoorAlarmsRow.initTitleTextView(getResources().getString(R.string.indoor_alarms));
                indoorAlarmsRow.initDetailTextView(getResources().getString(R.string.indoor_alarm_triggered_desc),
                        RowComponent.Section.CONSTRAINED_DETAIL);
                // The initial checked state uses only the local override (false when unedited);
                // the server value is applied afterwards by setupSystemAlertsToggles.
                indoorAlarmsRow.initSwitch(SwitchWithLabel.SwitchType.ON_OFF,
                        mLocalAlarm != null && mLocalAlarm,
                        isChecked -> indoorAlarmSwitchClick(isChecked, shouldShowOutdoorAlarmsRow));
                alertsSection.addSectionRow(indoorAlarmsRow);

                // add outdoor alarms row if allowed
                if (shouldShowOutdoorAlarmsRow) {
                    // Informational row with no switch; it only tells the user that outdoor alarms
                    // exist, and its presence keeps the DND row shown.
                    RowComponent outdoorAlarmRow = new RowComponent(context);
                    outdoorAlarmRow.initTitleTextView(getResources().getString(R.string.outdoor_alarms));
                    outdoorAlarmRow.initDetailTextView(getResources().getString(R.string.outdoor_alarms_desc),
                            RowComponent.Section.CONSTRAINED_DETAIL);
                    alertsSection.addSectionRow(outdoorAlarmRow);
                }

                // The access row is relevant when indoor alarms are on (the local value if edited,
                // else the server value) or outdoor
                // alarms exist, because either can sound alarms that need to break through Do Not
                // Disturb.
                if ((mLocalAlarm == null ? pushDevice.getAlarm() : mLocalAlarm) || shouldShowOutdoorAlarmsRow) {
                    addNotificationAccessRow();
                }
            }
        }
    }

    /**
     * Creates the row only if absent, then re-sets its title, detail and action on every call, so
     * calling it again refreshes the text for the current access state. For example, with access
     * granted the title uses the On text and the action offers to disable.
     */
    private void initNotificationAccessRow() {
        if (alarmDndRow == null) {
            alarmDndRow = new RowComponent(requireContext());
        }
        alarmDndRow.initTitleTextView(getResources()
                .getString(
                        R.string.push_notification_emergency_events_dnd_row_title,
                        // Show Off if isNotificationPolicyAccessGranted returns false, On otherwise
                        getString(notificationManager.isNotificationPolicyAccessGranted() ? R.string.on_text : R.string.off_text)
                ));
        alarmDndRow.initDetailTextView(getResources()
                .getString(R.string.push_notification_emergency_events_dnd_row_body));

        SpannableString row_actionText = new SpannableString(getResources()
                .getString(notificationManager.isNotificationPolicyAccessGranted()
                        ? R.string.push_notification_emergency_events_dnd_row_action_disable
                        : R.string.push_notification_emergency_events_dnd_row_action_enable
                ));
        // The underline spans the whole string, from 0 to its length, so the action reads as a
        // link.
        row_actionText.setSpan(new UnderlineSpan(), 0, row_actionText.length(), 0);

        alarmDndRow.initActionButton(row_actionText, v -> {
            Bundle bundle = new Bundle();
            // "status" records the state the user is moving toward: true when access is currently
            // off, false when it is on.
            bundle.putBoolean("status", !notificationManager.isNotificationPolicyAccessGranted());
            Analytics.logEvent(AnalyticsEvent.Alarm_Critical_Alert_Settings_Pressed, bundle);
            activityResultLauncher.launch(new Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS));
        });
    }

    /**
     * The containment check makes removal a no-op when the row is absent, and the binding check
     * covers calls after onDestroyView.
     */
    private void removeNotificationAccessRow() {
        // Make sure binding was inflated before trying to use
        if (binding != null && binding.emergencyEventsSection.containsInSection(alarmDndRow)) {
            binding.emergencyEventsSection.removeSectionRow(alarmDndRow);
        }
    }

    /**
     * Removing before adding lets repeated calls from toggles, rebuilds and the launcher callback
     * leave exactly one copy, placed at the end of the section.
     */
    private void addNotificationAccessRow() {
        // The DND access row is gated by a remote feature flag
        if (!RemoteConfigUtils.isAlarmAlertsEnabled()) {
            return;
        }

        // Make sure binding was inflated before trying to use
        if (binding != null) {
            // Recreates the row when it was set to null by onDestroyView but the binding exists
            // again.
            if (alarmDndRow == null) {
                initNotificationAccessRow();
            }

            removeNotificationAccessRow();
            binding.emergencyEventsSection.addSectionRow(alarmDndRow);
        }
    }


    /**
     * The system health row appears only for the ERROR type. The system status row is always
     * added: with the ACTIVITY type it gets a switch, and without it a premium pill plus, if
     * upgrades are allowed, a click that logs and opens the upgrade page.
     */
    private void setupOtherAlertsSection(@NonNull SectionViewGroup alertsSection,
                                         @NonNull Set<SubscriptionAlertType> alertTypes,
                                         @Nullable PushDevice pushDevice,
                                         boolean allowedToUpgradePlan) {
        // clear out any reused sections to prevent duplicates
        if (pushDevice == null) {
            alertsSection.setVisibility(View.GONE);
        } else {
            alertsSection.clearSection();
            alertsSection.setVisibility(View.VISIBLE);

            // add system health toggle ui if error alert type is supported
            Context context = requireContext();
            if (alertTypes.contains(SubscriptionAlertType.ERROR)) {
                systemHealthRow = new RowComponent(context);
                systemHealthRow.initTitleTextView(getResources().getString(R.string.system_health));
                systemHealthRow.initDetailTextView(getResources().getString(R.string.system_health_desc), RowComponent.Section.CONSTRAINED_DETAIL);
                systemHealthRow.initSwitch(SwitchWithLabel.SwitchType.ON_OFF,
                        mLocalError != null && mLocalError,
                        isChecked -> handleSwitchClick(systemHealthRow, isChecked));
                alertsSection.addSectionRow(systemHealthRow);
            }

            // add system status toggle ui if activity alert type is supported
            systemStatusRow = new RowComponent(context);
            systemStatusRow.initTitleTextView(getResources().getString(R.string.system_status));
            systemStatusRow.initDetailTextView(getResources().getString(R.string.system_status_desc), RowComponent.Section.CONSTRAINED_DETAIL);
            if (alertTypes.contains(SubscriptionAlertType.ACTIVITY)) {
                systemStatusRow.initSwitch(SwitchWithLabel.SwitchType.ON_OFF,
                        mLocalActivity != null && mLocalActivity,
                        isChecked -> handleSwitchClick(systemStatusRow, isChecked));
            } else {
                // if the user is able to upgrade, open the upgrade page when the row is clicked
                if (allowedToUpgradePlan) {
                    systemStatusRow.setOnClickListener(v -> {
                        viewModel.logUpgradeAnalytic("general_activity");
                        launchWebUpgradeActivity();
                    });
                }
                // The premium pill shows even when upgrading is not allowed; in that case the row
                // just has no click action.
                systemStatusRow.initValuePill(getResources().getString(R.string.premium_feature), Use.Upsell);
            }
            alertsSection.addSectionRow(systemStatusRow);
        }
    }

    private void launchWebUpgradeActivity() {
        startActivity(new Intent(requireContext(), WebUpgradeActivity.class));
    }

    /**
     * Records the device and shows each switch's effective value: the local override, else the
     * server value. For example, if the server alarm is true and the user switched it off
     * (mLocalAlarm false), the switch stays off after a refresh rebuilds the section.
     */
    private void setupSystemAlertsToggles(@NonNull PushDevice pushDevice,
                                          @NonNull Set<SubscriptionAlertType> alertTypes) {
        mPushDevice = pushDevice;

        if (indoorAlarmsRow != null) {
            indoorAlarmsRow.setSwitchChecked(
                    mLocalAlarm == null ? pushDevice.getAlarm() : mLocalAlarm);
        }
        // The status switch is set only with the ACTIVITY type, because otherwise that row carries
        // a pill instead of a switch.
        if (systemStatusRow != null && alertTypes.contains(SubscriptionAlertType.ACTIVITY)) {
            systemStatusRow.setSwitchChecked(
                    mLocalActivity == null ? pushDevice.getActivity() : mLocalActivity);
        }
        if (systemHealthRow != null) {
            systemHealthRow.setSwitchChecked(
                    mLocalError == null ? pushDevice.getError() : mLocalError);
        }
    }

    /**
     * Turning indoor alarms on always adds the DND row. Turning them off removes it only when
     * there is no outdoor alarms row, since outdoor alarms still need DND access.
     */
    private void indoorAlarmSwitchClick(boolean isChecked, boolean hasOutdoorAlarms) {
        mLocalAlarm = isChecked;
        // Alarm row should show if either indoor or outdoor alarms are enabled
        if (isChecked) {
            addNotificationAccessRow();
        } else if (!hasOutdoorAlarms) {
            removeNotificationAccessRow();
        }
        if (saveAction != null) {
            saveAction.setEnabled(viewModel.hasSettingChanged(mPushDevice, mLocalAlarm, mLocalActivity, mLocalError));
        }
    }

    /**
     * Rows are matched by reference against the current fields; an unmatched row changes no
     * override but still re-evaluates the save action.
     */
    private void handleSwitchClick(@NonNull RowComponent senderRow, boolean isChecked) {
        if (senderRow == systemStatusRow) {
            // local status
            mLocalActivity = isChecked;
        } else if (senderRow == systemHealthRow) {
            // local health
            mLocalError = isChecked;
        }

        if (saveAction != null) {
            saveAction.setEnabled(viewModel.hasSettingChanged(mPushDevice, mLocalAlarm, mLocalActivity, mLocalError));
        }
    }

    // called every time the options menu is invalidated
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Runs after invalidateOptionsMenu in onUiStateChanged. Save is visible only while the
        // device allows app notifications, and it is enabled only when local overrides differ from
        // the device.
        super.onPrepareOptionsMenu(menu);

        // Show the save option only if push notifications are enabled on the device
        PushNotificationsUiState lastUiState = viewModel.getUiState().getValue();
        saveAction.setVisible(lastUiState.getSystemNotificationsEnabled());

        saveAction.setEnabled(viewModel.hasSettingChanged(mPushDevice, mLocalAlarm, mLocalActivity, mLocalError));
    }

    @Override
    protected void onSaveClick() {
        // Passes the device together with the overrides; an unedited override stays null.
        viewModel.onSaveClick(mPushDevice, mLocalAlarm, mLocalActivity, mLocalError);
    }

    @Override
    protected boolean onBackPressClick() {
        // Returning true consumes the back press, and the dialog then decides whether to leave.
        if (viewModel.hasSettingChanged(mPushDevice, mLocalAlarm, mLocalActivity, mLocalError)) {
            showUnsavedSettingsDialog();
            return true;
        }

        return super.onBackPressClick();
    }

    private void showUnsavedSettingsDialog() {
        Analytics.logEvent(AnalyticsEvent.PN_Attempted_Exit_With_Unsaved_Changes);
        new MaterialAlertDialogBuilder(requireContext())
                .setMessage(R.string.settings_unsaved_exit_attempt)
                .setPositiveButton(R.string.leave_button_text, (dialog, which) -> {
                    // Calls the superclass directly to skip this class's unsaved-changes check, so
                    // choosing "leave" exits even though changes remain.
                    super.onBackPressClick();
                    Analytics.logEvent(AnalyticsEvent.PN_Discarded_Changes);
                }).setNegativeButton(R.string.stay_button_text,
                        (dialog, which) -> Analytics.logEvent(AnalyticsEvent.PN_Abandoned_Exit))
                .create()
                .show();
    }

    private void onClickEnableNotificationsButton() {
        // Sends the user to the system notification settings; the refresh in onResume reflects any
        // change when they return.
        startActivity(DeviceMenuIntentUtilityKt.getNotificationManagerIntent(requireContext()));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // release view references; they are rebuilt when the view is recreated
        binding = null;
        // Only view-bound objects are released; mPushDevice and the local overrides survive, so
        // unsaved edits are reapplied when the view and sections are rebuilt.
        alarmDndRow = null;
        indoorAlarmsRow = null;
        systemStatusRow = null;
        systemHealthRow = null;
    }
}
