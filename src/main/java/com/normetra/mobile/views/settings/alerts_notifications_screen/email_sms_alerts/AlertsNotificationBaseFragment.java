/*
 * Shared base for an alert-recipient settings screen, which drives a subclass through abstract
 * hooks. Once the view exists, it reads the account user id from the arguments and the current
 * location sid. It then takes an AlertsNotificationViewModel scoped to the activity and observes
 * the alerts users, storing each value and calling initView. Back presses and the save button's
 * enabled state both consult hasSettingChanged. Removal goes through a confirmation dialog, a
 * blocking progress dialog and an observed removeAlert result, then either navigates up or shows
 * an error toast.
 */
package com.normetra.mobile.views.settings.alerts_notifications_screen.email_sms_alerts;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import butterknife.BindView;

import com.google.android.material.button.MaterialButton;
import com.normetra.mobile.R;
import com.normetra.mobile.core.NavComponentBaseFragment;
import com.normetra.mobile.models.AlertsUsers;
import com.normetra.mobile.models.enums.SubscriptionAlertType;
import com.normetra.mobile.ui_library.dsm.SectionViewGroup;
import com.normetra.mobile.ui_library.dsm.row_item.RowComponent;
import com.normetra.mobile.utils.SharedPrefUtils;
import com.normetra.mobile.utils.ui.UiUtils;
import com.normetra.mobile.views.SwitchWithLabel;

import java.util.Set;

import org.apache.commons.lang.WordUtils;

public abstract class AlertsNotificationBaseFragment extends NavComponentBaseFragment {
    /**
     * Location sid read from shared preferences in onViewCreated.
     */
    protected String sid;
    @BindView(R.id.profile_section)
    protected SectionViewGroup profileSection;
    @BindView(R.id.system_alerts_section)
    protected SectionViewGroup systemAlertsSection;
    @BindView(R.id.create_new_recipient_button)
    protected MaterialButton createNewRecipientButton;
    @BindView(R.id.remove_recipient_btn)
    protected MaterialButton removeRecipientBtn;
    /**
     * The three switch rows stay unset unless setupSystemAlertsRows finds the matching alert type
     * in the subscription.
     */
    RowComponent generalActivityRow;
    RowComponent alarmTriggeredRow;
    RowComponent warningsRow;
    NavController navController;
    /**
     * Taken from the fragment arguments; when it is absent or empty, onPrepareOptionsMenu and
     * onSettingsChanged skip their work.
     */
    protected String accountUserId;
    /**
     * Latest value delivered by the view model, which may be null when the load failed.
     */
    AlertsUsers alertsUsers;
    protected AlertsNotificationViewModel viewModel;
    private ProgressDialog progressDialog;
    /**
     * The container passed to onCreateView, saved before the superclass inflates the layout.
     */
    ViewGroup viewGroup;


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        viewGroup = container;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            // The argument key is itself a string resource, resolved with getString before the
            // lookup.
            accountUserId = getArguments().getString(getString(R.string.EXTRA_ACCOUNT_USER_ID));
        }

        sid = SharedPrefUtils.getCurrentLocationSid(requireContext());

        navController = Navigation.findNavController(view);
        // Scoped to the activity rather than the fragment, so every fragment asking the same
        // activity's provider shares this instance and its cached alerts users.
        viewModel = new ViewModelProvider(requireActivity()).get(AlertsNotificationViewModel.class);
        if (getContext() != null) {
            // With refresh false, a cached LiveData is reused and no new request is sent; the
            // observer is tied to the fragment view lifecycle.
            viewModel.getAlertsUser(SharedPrefUtils.getCurrentLocationSid(requireContext()), false)
                    .observe(getViewLifecycleOwner(),
                            this::onGetAlertUsers);
        }

    }


    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // handleUIVisibility runs only when an account user id is present and the fragment is
        // still attached to an activity.
        if (!TextUtils.isEmpty(accountUserId) && getActivity() != null) {
            handleUIVisibility();
        }
    }

    protected abstract void handleUIVisibility();

    @Override
    protected void onSaveClick() {
        // Only shows the blocking dialog; it stays up until hideUiBlockerDialog is called.
        showUiBlockerDialog(getString(R.string.saving_alert));
    }

    @Override
    protected boolean onBackPressClick() {
        // A false result from hasSettingChanged shows the leave-or-stay dialog and a true result
        // navigates up at once; either way the back press is consumed by returning true.
        if (!hasSettingChanged()) {
            showUnsavedSettingsDialog();
        } else {
            navController.navigateUp();
        }
        return true;
    }

    private void showUnsavedSettingsDialog() {
        // Leave navigates up and then logs the abandoned changes; Stay has no listener and only
        // dismisses the dialog.
        UiUtils.showAndStyleDialog(UiUtils.getDialogBuilder(getContext())
                .setMessage(R.string.settings_unsaved_exit_attempt)
                .setPositiveButton(R.string.leave_button_text, (dialogInterface, i) -> {
                    navController.navigateUp();
                    logAbandonedUnsavedChanged();
                })
                .setNegativeButton(R.string.stay_button_text, null)
                .create());
    }

    private void onGetAlertUsers(AlertsUsers alertsUsers) {
        // LiveData hands its latest value to each new observer, so this runs again whenever the
        // view is recreated, and also for a null result, which initView must tolerate.
        this.alertsUsers = alertsUsers;
        initView();
    }

    protected abstract void initView();


    void setupSystemAlertsRows() {
        // The view model's subscription must already be set, because it is read here without a
        // null check.
        Set<SubscriptionAlertType> subscriptionAlerts = viewModel.getSubscription().getSubscriptionFeatures().getAlertTypes();
        systemAlertsSection.setTitle(getResources().getString(R.string.system_alerts));
        // Rows are appended in the order alarm, activity, warnings, each only if its type is in
        // the set; every call appends new rows, and each switch reports changes through
        // onSettingsChanged.
        if (subscriptionAlerts.contains(SubscriptionAlertType.ALARM)) {
            alarmTriggeredRow = new RowComponent(getActivity());
            alarmTriggeredRow.initTitleTextView(getResources().getString(R.string.alarm_triggered));
            alarmTriggeredRow.initDetailTextView(getResources()
                            .getString(R.string.alarm_triggered_desc),
                    RowComponent.Section.CONSTRAINED_DETAIL);
            alarmTriggeredRow.initSwitch(SwitchWithLabel.SwitchType.ON_OFF, true, this::onSettingsChanged);
            systemAlertsSection.addSectionRow(alarmTriggeredRow);
        }
        if (subscriptionAlerts.contains(SubscriptionAlertType.ACTIVITY)) {
            generalActivityRow = new RowComponent(getActivity());
            generalActivityRow.initTitleTextView(getResources().getString(R.string.general_activity));
            generalActivityRow.initDetailTextView(getResources()
                            .getString(R.string.general_activity_alerts_desc),
                    RowComponent.Section.CONSTRAINED_DETAIL);
            generalActivityRow.initSwitch(SwitchWithLabel.SwitchType.ON_OFF, true, this::onSettingsChanged);
            systemAlertsSection.addSectionRow(generalActivityRow);
        }
        if (subscriptionAlerts.contains(SubscriptionAlertType.ERROR)) {
            warningsRow = new RowComponent(getActivity());
            warningsRow.initTitleTextView(getResources().getString(R.string.warnings));
            warningsRow.initDetailTextView(getResources()
                            .getString(R.string.warnings_alerts_desc),
                    RowComponent.Section.CONSTRAINED_DETAIL);
            warningsRow.initSwitch(SwitchWithLabel.SwitchType.ON_OFF, true, this::onSettingsChanged);
            systemAlertsSection.addSectionRow(warningsRow);
        }
    }

    protected void showUiBlockerDialog(String message) {
        // The field holds only the newest dialog, which is the one hideUiBlockerDialog dismisses.
        progressDialog = UiUtils.createBlockerDialog(getContext(), null, message);
        progressDialog.show();
    }

    public void hideUiBlockerDialog() {
        // The checks cover the case where no dialog was ever created and the case where it is
        // already dismissed.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    protected abstract boolean hasSettingChanged();

    void onSettingsChanged() {
        if (!TextUtils.isEmpty(accountUserId) && saveAction != null) {
            // The save action is enabled exactly when hasSettingChanged returns false; the step is
            // skipped when there is no account user id or the inherited saveAction is null.
            saveAction.setEnabled(!hasSettingChanged());
        }
    }
    private void onRemoveAlert(Boolean isAlertRemoved) {
        hideUiBlockerDialog();
        // removeAlert only ever sets true or false, so the Boolean is never null here.
        if (isAlertRemoved.equals(true)) {
            navController.navigateUp();
            logAlertRemoved();
        } else {
            UiUtils.showErrorToasts(getContext());
        }
    }

    protected abstract void logAbandonedUnsavedChanged();

    protected abstract void logAlertRemoved();

    void onRemoveItemClicked() {
        UiUtils.showAndStyleDialog(UiUtils.getDialogBuilder(getContext())
                .setTitle(WordUtils.capitalize(getString(R.string.alerts_remove)))
                .setMessage(R.string.alerts_remove_confirmation_message)
                .setPositiveButton(R.string.text_yes, (dialog1, which) -> {
                    showUiBlockerDialog(getString(R.string.removing_alert));
                    // Each confirmation creates a new request and LiveData, observed for the
                    // view's lifetime, so onRemoveAlert hides the blocker and then navigates up or
                    // shows the error toast.
                    viewModel.removeAlert(SharedPrefUtils.getCurrentLocationSid(requireContext()),
                            accountUserId).observe(getViewLifecycleOwner(), this::onRemoveAlert);
                })
                .setNegativeButton(R.string.text_no, null)
                .create());
    }
}
