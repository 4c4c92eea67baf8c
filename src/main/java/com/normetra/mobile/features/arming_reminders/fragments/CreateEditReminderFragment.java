/*
 * Creates or edits a single arming reminder, with the mode decided by whether the activity-scoped
 * ReminderViewModel holds a reminder. ReminderFragment stores that reminder just before it
 * navigates here. Input callbacks from the reminder layout push the desired state, days and time
 * into the view model and refresh the enabled state of the Save and Create controls. Create,
 * remove and save each observe a LiveData from the view model while a blocking dialog is shown.
 * The result callback hides the dialog, then either navigates back to the list and logs analytics,
 * or offers a retry snackbar. Leaving the screen compares the current inputs with the stored
 * reminder or the preselected defaults and asks for confirmation when they differ.
 */
package com.normetra.mobile.features.arming_reminders.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.normetra.mobile.R;
import com.normetra.mobile.analytics.Analytics;
import com.normetra.mobile.analytics.AnalyticsEvent;
import com.normetra.mobile.core.NavComponentBaseFragment;
import com.normetra.mobile.databinding.FragmentCreateEditReminderBinding;
import com.normetra.mobile.di.FragmentViewModelCompatKt;
import com.normetra.mobile.features.arming_reminders.viewmodels.ReminderViewModel;
import com.normetra.mobile.features.arming_reminders.views.CreateEditArmingReminderView;
import com.normetra.mobile.network.apphubservice.enums.DesiredState;
import com.normetra.mobile.utils.RemindersUtility;
import com.normetra.mobile.utils.Utility;
import com.normetra.mobile.utils.ui.DialogUtils;
import com.normetra.mobile.utils.ui.UiUtils;

import java.util.List;
import java.util.Locale;

import org.apache.commons.lang.StringUtils;

public class CreateEditReminderFragment extends NavComponentBaseFragment {

    /**
     * Middle part of the analytics event names; logAnalytics joins it with a state prefix and one
     * of the suffixes below into the name of an AnalyticsEvent constant.
     */
    private static final String REMINDER_EVENT_BASE_TEXT = "_Arming_Reminder_";
    private static final String REMINDER_EVENT_ADDED_SUFFIX = "Added";
    private static final String REMINDER_EVENT_EDITED_SUFFIX = "Edited";
    private static final String REMINDER_EVENT_REMOVED_SUFFIX = "Removed";

    private FragmentCreateEditReminderBinding binding;
    /**
     * Holds the most recently shown blocker dialog so that the result callbacks can dismiss it.
     */
    private AlertDialog blockerDialog;
    /**
     * Activity-scoped, so it is the same instance ReminderFragment uses, and it carries the
     * reminder chosen there.
     */
    private ReminderViewModel reminderViewModel;

    protected void createReminder() {
        // Observed with the view lifecycle owner, so onCreateReminder is not called after this
        // fragment's view is destroyed.
        reminderViewModel.createReminder().observe(getViewLifecycleOwner(), this::onCreateReminder);
        showUiBlockerDialog(getString(R.string.saving_the_reminder));
    }

    protected void removeReminder() {
        // Removal runs only after the user confirms; the "No" button has no listener and only
        // dismisses the dialog.
        new MaterialAlertDialogBuilder(requireContext())
                .setTitle(getString(R.string.remove_arming_reminder))
                .setMessage(R.string.confirm_reminder_deletion)
                .setPositiveButton(R.string.text_yes, (dialog, which) -> {
                    reminderViewModel.removeReminder().observe(getViewLifecycleOwner(), this::onRemoveReminder);
                    showUiBlockerDialog(getString(R.string.removing_the_reminder));
                })
                .setNegativeButton(R.string.text_no, null)
                .create()
                .show();
    }

    protected void editReminder() {
        // Observed with the fragment itself as owner, unlike create and remove. The blocker dialog
        // is shown by onSaveClick, not here, so a retry from the snackbar runs without one.
        reminderViewModel.editReminder().observe(this, this::onEditReminder);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentCreateEditReminderBinding.inflate(inflater, container, false);

        binding.createButton.setOnClickListener(v -> createReminder());
        binding.removeButton.setOnClickListener(v -> removeReminder());

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Day and state changes also refresh the Create button, because its enabled state depends
        // only on those two inputs; time changes do not affect it.
        binding.reminderLayout.setCreateReminderInputListener(new CreateEditArmingReminderView.CreateReminderInputListener() {
            @Override
            public void onStateSelected(DesiredState desiredState) {
                reminderViewModel.setDesiredState(desiredState);
                onSettingsChanged();
                setCreateButtonEnabledStatus();
            }

            @Override
            public void onDaySelected(List<Boolean> dayOption) {
                reminderViewModel.setDays(dayOption);
                onSettingsChanged();
                setCreateButtonEnabledStatus();
            }

            @Override
            public void onTimeSelected(int hour24, int minutes) {
                reminderViewModel.setTimeOftheDay(hour24, minutes);
                onSettingsChanged();
            }
        });

        reminderViewModel = FragmentViewModelCompatKt.getActivityViewModel(this, ReminderViewModel.class);
        // The current sid and device id are handed to the view model before any reminder call is
        // made.
        reminderViewModel.setData(getCurrentSid(), Utility.getDeviceId(requireContext()));
        initViews();
    }


    public void initViews() {
        // In edit mode the inputs are filled from the stored reminder's cron tab. In create mode
        // the layout picks its own defaults, which are copied into the view model so a reminder
        // can be built even if the user never touches days or time.
        if (isEditingReminder()) {
            binding.reminderLayout.initViewsWithData(
                    reminderViewModel.getReminder().getReminderOption().getDesiredState(),
                    RemindersUtility.getDaysListFromCronDays(reminderViewModel.getReminder().getCronTab()),
                    RemindersUtility.getTimeFromCrontab(reminderViewModel.getReminder().getCronTab())
            );
        } else {
            binding.reminderLayout.initViewsWithData(null, null, null);
            reminderViewModel.setDays(binding.reminderLayout.getPreSelectedDays());
            reminderViewModel.setTimeOftheDay(binding.reminderLayout.getPreSelectedHour(), binding.reminderLayout.getPreSelectedMinutes());
        }
    }

    /**
     * called before showing the Actionbar menu
     * overriding here to show the save or close menu icon depending on whether a reminder is being edited
     */
    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Visibility of the menu actions and the buttons depends on the mode; see
        // updateUiVisibility.
        updateUiVisibility();
    }

    @Override
    protected void onSaveClick() {
        // The Save action is only made visible in edit mode, so this path always edits an existing
        // reminder.
        editReminder();
        showUiBlockerDialog(getString(R.string.saving_the_reminder));
    }

    @Override
    protected void onCloseClick() {
        handleExit();
    }

    @Override
    protected boolean onBackPressClick() {
        handleExit();
        return true;
    }

    /**
     * Shared by the close action and the back press. With unsaved changes it asks first; otherwise
     * it falls through to the base back behaviour.
     */
    public void handleExit() {
        if (haveSettingsChanged()) {
            showUnsavedReminderDialog();
        } else {
            super.onBackPressClick();
        }
    }

    /**
     * A null id means the request failed. The snackbar then stays until the user acts, and its
     * action reruns createReminder, which shows the blocker dialog again.
     */
    public void onCreateReminder(String reminderId) {
        hideUiBlockerDialog();
        if (reminderId != null) {
            navController.navigate(R.id.action_createEditReminderFragment_to_reminderFragment);
            logAnalytics(
                    reminderId,
                    RemindersUtility.constructDaySchedule(requireContext(), reminderViewModel.buildCrontab()),
                    RemindersUtility.constructTimeSchedule(reminderViewModel.buildCrontab(), false),
                    reminderViewModel.getDesiredState(),
                    REMINDER_EVENT_ADDED_SUFFIX
            );
        } else {
            UiUtils.showSnackbar(
                    requireContext(),
                    binding.reminderLayout,
                    binding.bottomAnchor,
                    R.string.network_request_error_message_merge,
                    R.string.network_request_error_action,
                    v -> createReminder(),
                    com.google.android.material.snackbar.Snackbar.LENGTH_INDEFINITE
            );
        }
    }


    public void onEditReminder(String reminderId) {
        hideUiBlockerDialog();
        if (reminderId != null) {
            navController.navigate(R.id.action_createEditReminderFragment_to_reminderFragment);
            logAnalytics(
                    reminderId,
                    RemindersUtility.constructDaySchedule(requireContext(), reminderViewModel.buildCrontab()),
                    RemindersUtility.constructTimeSchedule(reminderViewModel.buildCrontab(), false),
                    reminderViewModel.getDesiredState(),
                    REMINDER_EVENT_EDITED_SUFFIX
            );
        } else {
            UiUtils.showSnackbar(
                    requireContext(),
                    binding.reminderLayout,
                    binding.bottomAnchor,
                    R.string.network_request_error_message_merge,
                    R.string.network_request_error_action,
                    v -> editReminder(),
                    com.google.android.material.snackbar.Snackbar.LENGTH_INDEFINITE
            );
        }
    }

    /**
     * A removed reminder has no schedule to report, so days and time are passed as null and
     * logAnalytics leaves those keys out.
     */
    public void onRemoveReminder(String reminderId) {
        hideUiBlockerDialog();
        if (reminderId != null) {
            navController.navigate(R.id.action_createEditReminderFragment_to_reminderFragment);
            logAnalytics(reminderId, null, null, reminderViewModel.getDesiredState(), REMINDER_EVENT_REMOVED_SUFFIX);
        } else {
            UiUtils.showSnackbar(
                    requireContext(),
                    binding.reminderLayout,
                    binding.bottomAnchor,
                    R.string.network_request_error_message_merge,
                    R.string.network_request_error_action,
                    v -> removeReminder(),
                    com.google.android.material.snackbar.Snackbar.LENGTH_INDEFINITE
            );
        }
    }

    protected void showUnsavedReminderDialog() {

        new MaterialAlertDialogBuilder(requireContext())
                .setMessage(R.string.settings_unsaved_exit_attempt)
                .setPositiveButton(R.string.leave_button_text, (dialog, which) -> CreateEditReminderFragment.super.onBackPressClick())
                .setNegativeButton(R.string.stay_button_text, null)
                .create()
                .show();
    }

    protected void showUiBlockerDialog(String message) {
        // A new dialog is created on every call and replaces the field, so only the latest one can
        // be dismissed through hideUiBlockerDialog.
        blockerDialog = DialogUtils.createBlockerDialog(requireContext(), null, message);
        blockerDialog.show();

    }

    public void hideUiBlockerDialog() {
        if (blockerDialog != null && blockerDialog.isShowing()) {
            blockerDialog.dismiss();
        }
    }

    /**
     * In edit mode the desired state is compared by enum name, and the days are compared with the
     * list decoded from the cron tab. The hour and minutes are compared with time[0] and time[1]
     * from the cron tab. In create mode, any checked state counts as a change, because the
     * defaults have no state selected.
     */
    protected boolean haveSettingsChanged() {
        if (isEditingReminder()) {
            int[] time = RemindersUtility.getTimeFromCrontab(reminderViewModel.getReminder().getCronTab());
            return !binding.reminderLayout.getCurrentDesiredState().equals(reminderViewModel.getReminder().getReminderOption().getDesiredState().name()) ||
                    !binding.reminderLayout.getCurrentDays().equals(RemindersUtility.getDaysListFromCronDays(reminderViewModel.getReminder().getCronTab())) ||
                    binding.reminderLayout.getCurrentHour() != time[0] ||
                    binding.reminderLayout.getCurrentMinutes() != time[1];
        } else {
            return binding.reminderLayout.isDesiredStateChecked() ||
                    !binding.reminderLayout.getCurrentDays().equals(binding.reminderLayout.getPreSelectedDays()) ||
                    binding.reminderLayout.getCurrentHour() != binding.reminderLayout.getPreSelectedHour() ||
                    binding.reminderLayout.getCurrentMinutes() != binding.reminderLayout.getPreSelectedMinutes();
        }
    }

    private void onSettingsChanged() {
        // saveAction is only touched in edit mode and when it is not null, since it may not exist
        // before the options menu has been prepared.
        if (isEditingReminder() && saveAction != null) {
            saveAction.setEnabled(haveSettingsChanged());
        }
    }

    protected void setCreateButtonEnabledStatus() {
        // Enabled only when a state is checked and at least one day is true. For example, a week
        // list with only Tuesday set to true passes, while an all-false list does not.
        binding.createButton.setEnabled(binding.reminderLayout.isDesiredStateChecked() && binding.reminderLayout.getCurrentDays().contains(true));
    }

    protected void updateUiVisibility() {
        // In create mode, only the close action is made visible, and the Create and Remove buttons
        // keep their layout visibility.
        if (isEditingReminder()) { // Editing Reminder
            saveAction.setVisible(true);
            binding.createButton.setVisibility(View.GONE);
            binding.removeButton.setVisibility(View.VISIBLE);
            setToolbarTitle(getString(R.string.edit_arming_reminder));
        } else {// Creating Reminder
            closeAction.setVisible(true);
        }
    }

    private Boolean isEditingReminder() {
        // A null reminder means create mode; ReminderFragment passes null when the user taps its
        // create button.
        return reminderViewModel.getReminder() != null;
    }

    private void logAnalytics(@NonNull String reminderId, @Nullable String days, @Nullable String time, @NonNull String desiredState, String eventSuffix) {
        Bundle bundle = new Bundle();
        bundle.putString("reminder_id", reminderId);
        if (days != null) {
            bundle.putString("repeat_days", days);
        }
        if (time != null) {
            bundle.putString("reminder_time", time);
        }
        // Example: a desired state of "AWAY" becomes "away", then "Away", and the full name is
        // "Away_Arming_Reminder_Added". valueOf throws IllegalArgumentException if no
        // AnalyticsEvent constant has exactly that name.
        String eventText = StringUtils.capitalize(desiredState.toLowerCase(Locale.US)) + REMINDER_EVENT_BASE_TEXT + eventSuffix;
        Analytics.logEvent(AnalyticsEvent.valueOf(eventText), bundle);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the binding after the view is destroyed keeps the old view hierarchy from being
        // held by the fragment.
        binding = null;
    }
}
