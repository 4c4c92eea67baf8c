/*
 * Shows the push alert switches for the current location and saves them for this device. If system
 * notifications are off, only a prompt with a button to the app's settings is shown, and no data
 * is loaded. Otherwise rows are built from the activity-scoped view model's subscription, the push
 * user is loaded, and the switches are set from it. Each switch edits localAlertTypes. Save is
 * enabled while those types differ from the loaded ones, and leaving with a difference asks for
 * confirmation. On a successful save the screen logs the changed flags and navigates back.
 */
package com.normetra.mobile.views.settings.alerts_notifications_screen.push_notifications_alerts;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.Group;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.normetra.mobile.R;
import com.normetra.mobile.analytics.Analytics;
import com.normetra.mobile.analytics.AnalyticsEvent;
import com.normetra.mobile.core.NavComponentBaseFragment;
import com.normetra.mobile.models.AlertTypes;
import com.normetra.mobile.models.PushUser;
import com.normetra.mobile.models.enums.SubscriptionAlertType;
import com.normetra.mobile.ui_library.dsm.SectionViewGroup;
import com.normetra.mobile.ui_library.dsm.row_item.RowComponent;
import com.normetra.mobile.utils.PushNotificationUtility;
import com.normetra.mobile.utils.SharedPrefUtils;
import com.normetra.mobile.utils.ui.UiUtils;
import com.normetra.mobile.views.SwitchWithLabel;

import java.util.Set;

public class PushNotificationsFragment extends NavComponentBaseFragment {
    @BindView(R.id.system_alerts_section) protected SectionViewGroup systemAlertsSection;
    @BindView(R.id.disabled_notification_group) protected Group disabledNotificationView;
    @BindView(R.id.loading_view) protected LinearLayout loadingView;

    /**
     * Each row stays null unless the subscription lists its alert type, so every use checks for
     * null or compares by reference.
     */
    private RowComponent alarmTriggeredRow;
    private RowComponent generalActivityRow;
    private RowComponent warningsRow;

    /**
     * Working set edited by the switches; comparing it with pushUser.getTypes() is how unsaved
     * changes are detected.
     */
    private AlertTypes localAlertTypes;
    /**
     * Set from the loaded types and never edited here; logAnalytics compares it with the saved
     * types to find which flags changed.
     */
    private AlertTypes temporaryAlertTypes;
    private PushNotificationsViewModel viewModel;
    /**
     * Stays null until a load delivers a user, and always stays null when system notifications are
     * off; a null value makes editing and the unsaved check do nothing.
     */
    private PushUser pushUser;
    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_push_notifications, container, false);
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields; the LiveData observers use the view lifecycle owner, so
        // they are not called after this.
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        navController = Navigation.findNavController(view);

        // The disabled branch creates no view model and starts no load, so the back handler finds
        // no changes and the save action stays hidden.
        if (!PushNotificationUtility.isSystemNotificationEnabled(getContext())) {
            disabledNotificationView.setVisibility(View.VISIBLE);
            systemAlertsSection.setVisibility(View.GONE);
        } else {
            loadingView.setVisibility(View.VISIBLE);
            // Scoped to the activity so a subscription set on it elsewhere is seen here;
            // setupSystemAlertsSection dereferences it, so it must be set before this view is
            // created.
            viewModel = new ViewModelProvider(requireActivity()).get(PushNotificationsViewModel.class);
            setupSystemAlertsSection();
            // The observer is tied to the fragment view's lifecycle, so it stops when this view is
            // gone.
            viewModel.getPushUser(SharedPrefUtils.getCurrentLocationSid(requireContext()), getContext()).observe(getViewLifecycleOwner(), pushUser -> setupSystemAlertsToggles(pushUser));
        }

        // Logged on both branches, whether or not notifications are enabled.
        Analytics.logEvent(AnalyticsEvent.Push_Notifications_Viewed);
    }

    @OnClick(R.id.allow_notification_button)
    protected void onClickEnableNotificationsButton() {
        String packageName = getContext().getPackageName();
        // Tries this app's own details page first, for example the data "package:" followed by the
        // package name; if no activity handles that, it falls back to the general list of apps.
        try {
            // Open the specific App Info page:
            Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.parse("package:" + packageName));
            getContext().startActivity(intent);

        } catch ( ActivityNotFoundException e ) {
            // Open the generic Apps page:
            Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
            getContext().startActivity(intent);
        }
    }

    /**
     * Called with each value of the load's LiveData. A null value means the load failed, so the
     * screen shows an error and leaves through the base back handler, skipping this class's
     * unsaved check.
     */
    private void setupSystemAlertsToggles(PushUser pushUser) {
        loadingView.setVisibility(View.GONE);
        if (pushUser != null) {
            this.pushUser = pushUser;

            // Two separate AlertTypes objects are built from the loaded types, one kept as the
            // snapshot and one for editing.
            temporaryAlertTypes = new AlertTypes(pushUser.getTypes());
            localAlertTypes = new AlertTypes(pushUser.getTypes());

            // pushUser and localAlertTypes are assigned above before any switch is set, so
            // handleSwitchClick finds them ready.
            if (alarmTriggeredRow != null) {
                alarmTriggeredRow.setSwitchChecked(pushUser.getTypes().hasAlarm());
            }

            if (generalActivityRow != null) {
                generalActivityRow.setSwitchChecked(pushUser.getTypes().hasActivity());
            }

            if (warningsRow != null) {
                warningsRow.setSwitchChecked(pushUser.getTypes().hasError());
            }
        } else {
            Toast.makeText(getContext(), getString(R.string.generic_error_message), Toast.LENGTH_LONG).show();
            super.onBackPressClick();
        }
    }

    private void setupSystemAlertsSection() {
        // The subscription's alert types decide which rows exist. For example, {ALARM, ERROR} adds
        // two rows, and generalActivityRow stays null.
        Set<SubscriptionAlertType> alertTypes = viewModel.getSubscription().getSubscriptionFeatures().getAlertTypes();
        if (alertTypes.contains(SubscriptionAlertType.ALARM)) {
            alarmTriggeredRow = new RowComponent(getActivity());
            alarmTriggeredRow.initTitleTextView(getResources().getString(R.string.alarm_triggered));
            alarmTriggeredRow.initDetailTextView(getResources().getString(R.string.alarm_triggered_desc), RowComponent.Section.CONSTRAINED_DETAIL);
            // Switches start unchecked; their real state is applied only when the push user
            // arrives.
            alarmTriggeredRow.initSwitch(SwitchWithLabel.SwitchType.ON_OFF, false, () -> handleSwitchClick(alarmTriggeredRow));
            systemAlertsSection.addSectionRow(alarmTriggeredRow);

        }

        if (alertTypes.contains(SubscriptionAlertType.ACTIVITY)) {
            generalActivityRow = new RowComponent(getActivity());
            generalActivityRow.initTitleTextView(getResources().getString(R.string.general_activity));
            generalActivityRow.initDetailTextView(getResources().getString(R.string.general_activity_alerts_desc), RowComponent.Section.CONSTRAINED_DETAIL);
            generalActivityRow.initSwitch(SwitchWithLabel.SwitchType.ON_OFF, false, () -> handleSwitchClick(generalActivityRow));
            systemAlertsSection.addSectionRow(generalActivityRow);
        }

        if (alertTypes.contains(SubscriptionAlertType.ERROR)) {
            warningsRow = new RowComponent(getActivity());
            warningsRow.initTitleTextView(getResources().getString(R.string.warnings));
            warningsRow.initDetailTextView(getResources().getString(R.string.warnings_alerts_desc), RowComponent.Section.CONSTRAINED_DETAIL);
            warningsRow.initSwitch(SwitchWithLabel.SwitchType.ON_OFF, false, () -> handleSwitchClick(warningsRow));
            systemAlertsSection.addSectionRow(warningsRow);
        }
    }

    /**
     * Matches the clicked row by reference to one flag. Save stays enabled only while the edits
     * differ from the loaded types. For example, loaded alarm on, switched off, enables it, and
     * switching back on disables it, assuming AlertTypes.equals compares flag values.
     */
    private void handleSwitchClick(RowComponent clickedSwitch) {
        // Ignores clicks until a push user has loaded.
        if (pushUser == null || localAlertTypes == null) {
            return;
        }
        if (clickedSwitch == alarmTriggeredRow) {
            localAlertTypes.setAlarm(clickedSwitch.isSwitchChecked());
        } else if (clickedSwitch == generalActivityRow) {
            localAlertTypes.setActivity(clickedSwitch.isSwitchChecked());
        } else if (clickedSwitch == warningsRow) {
            localAlertTypes.setError(clickedSwitch.isSwitchChecked());
        }

        saveAction.setEnabled(!pushUser.getTypes().equals(localAlertTypes));
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Only made visible here; whether it is enabled is decided by handleSwitchClick.
        if (PushNotificationUtility.isSystemNotificationEnabled(getContext())) {
            saveAction.setVisible(true);
        }
    }

    @Override
    protected void onSaveClick() {
        // The edited types are written into the push user before posting, so after a successful
        // save they equal localAlertTypes and no unsaved change is reported. A failed save puts
        // the loaded types back, so the edits still count as unsaved.
        AlertTypes loadedTypes = pushUser.getTypes();
        pushUser.setTypes(new AlertTypes(localAlertTypes));
        // Each save press posts a new request and observes its own LiveData. The view model
        // already shows an error toast on failure, so a null result only restores the loaded
        // types.
        viewModel.savePushAlerts(pushUser, getContext()).observe(getViewLifecycleOwner(), updatedPushUser -> {
            if (updatedPushUser == null) {
                pushUser.setTypes(loadedTypes);
            }
            onSavePushAlerts(updatedPushUser);
        });
    }

    @Override
    protected boolean onBackPressClick() {
        // Returning true reports the back press as handled, so the screen stays while the dialog
        // is shown.
        if (hasSettingChanged()) {
            showUnsavedSettingsDialog();
            return true;
        }

        return super.onBackPressClick();
    }

    /**
     * Does nothing on a null result, leaving the screen and its edits in place so the user can
     * retry.
     */
    private void onSavePushAlerts(PushUser updatedPushUser) {
        if (updatedPushUser != null) {
            Toast.makeText(getContext(), getString(R.string.general_settings_save_success), Toast.LENGTH_SHORT).show();
            logAnalytics();
            super.onBackPressClick();
        }
    }

    /**
     * With no loaded user, either because the load has not finished or notifications are off,
     * there is nothing to lose, so this reports no change.
     */
    private boolean hasSettingChanged() {
        if (pushUser != null) {
            return !pushUser.getTypes().equals(localAlertTypes);
        } else {
            return false;
        }
    }

    /**
     * Leave calls the base back handler directly, so the unsaved check is not repeated and the
     * edits are dropped; Stay only logs.
     */
    private void showUnsavedSettingsDialog() {
        Analytics.logEvent(AnalyticsEvent.PN_Attempted_Exit_With_Unsaved_Changes);
        AlertDialog confirmDialog =
                UiUtils.getDialogBuilder(getContext())
                        .setMessage(R.string.settings_unsaved_exit_attempt)
                        .setPositiveButton(R.string.leave_button_text, (DialogInterface dialog, int which) -> {
                            super.onBackPressClick();
                            Analytics.logEvent(AnalyticsEvent.PN_Discarded_Changes);
                        })
                        .setNegativeButton(R.string.stay_button_text, (DialogInterface dialog, int which) -> {
                            Analytics.logEvent(AnalyticsEvent.PN_Abandoned_Exit);
                        })
                        .create();

        UiUtils.showAndStyleDialog(confirmDialog);
    }

    /**
     * Runs after a successful save, when pushUser holds the saved types. Each flag that differs
     * from the loaded snapshot adds one key; unchanged flags add none, so the event can carry an
     * empty bundle.
     */
    private void logAnalytics() {
        Bundle bundle = new Bundle();
        if (pushUser.getTypes().hasAlarm() != temporaryAlertTypes.hasAlarm()) {
            bundle.putBoolean("Alarm_Triggered", temporaryAlertTypes.hasAlarm());
        }
        if (pushUser.getTypes().hasActivity() != temporaryAlertTypes.hasActivity()) {
            bundle.putBoolean("General_Activity", temporaryAlertTypes.hasActivity());
        }
        if (pushUser.getTypes().hasError() != temporaryAlertTypes.hasError()) {
            bundle.putBoolean("Warnings", temporaryAlertTypes.hasError());
        }
        Analytics.logEvent(AnalyticsEvent.Push_Notifications_Updated, bundle);
    }
}
