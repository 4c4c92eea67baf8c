/*
 * Lands the user on the arming reminder screen and rebuilds its content on every start. When
 * system notifications are enabled, it observes the reminder list from the activity-scoped
 * ReminderViewModel and shows either one row per reminder or an empty-state page with a create
 * button. When notifications are off, it shows a prompt that opens the system notification
 * settings. Tapping a row or the create button stores that reminder, or null, in the shared view
 * model before navigating to the create/edit screen, which reads it back. onStop clears the center
 * section, so the next onStart builds the rows from scratch.
 */
package com.normetra.mobile.features.arming_reminders.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.google.android.gms.common.util.CollectionUtils;
import com.normetra.mobile.R;
import com.normetra.mobile.core.NavComponentBaseFragment;
import com.normetra.mobile.core.models.DisplayLevel;
import com.normetra.mobile.databinding.FragmentArmingReminderBinding;
import com.normetra.mobile.di.FragmentViewModelCompatKt;
import com.normetra.mobile.features.arming_reminders.viewmodels.ReminderViewModel;
import com.normetra.mobile.network.apphubservice.responses.ReminderResponse;
import com.normetra.mobile.ui_library.dsm.SectionViewGroup;
import com.normetra.mobile.ui_library.dsm.row_item.RowComponent;
import com.normetra.mobile.utils.DeviceMenuIntentUtilityKt;
import com.normetra.mobile.utils.PushNotificationUtility;
import com.normetra.mobile.utils.RemindersUtility;
import com.normetra.mobile.utils.Utility;

import java.util.List;
import java.util.Locale;

public class ReminderFragment extends NavComponentBaseFragment {
    private ReminderViewModel reminderViewModel;
    /**
     * Kept in a field so onStop can detach observers from the LiveData it last returned.
     */
    private LiveData<List<ReminderResponse>> remindersListLiveData;

    private FragmentArmingReminderBinding binding;

    /**
     * A single observer instance, created once per fragment, that routes every list emission to
     * processGetRemindersApiResponse.
     */
    private final Observer<List<ReminderResponse>> getRemindersListObserver = this::processGetRemindersApiResponse;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentArmingReminderBinding.inflate(inflater, container, false);

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Getting ViewModel
        reminderViewModel = FragmentViewModelCompatKt.getActivityViewModel(this, ReminderViewModel.class);
        // Gives the view model the current sid and device id before onStart asks it for the
        // reminders.
        reminderViewModel.setData(getCurrentSid(), Utility.getDeviceId(requireContext()));
    }

    @Override
    public void onStart() {
        super.onStart();
        // Checked on every start, so coming back from the notification settings with notifications
        // now enabled switches this screen to the reminder list.
        if (PushNotificationUtility.isSystemNotificationEnabled(getContext())) {
            remindersListLiveData = reminderViewModel.getArmingReminders();
            remindersListLiveData.observe(getViewLifecycleOwner(), getRemindersListObserver);
        } else {
            displayEnablePushNotificationsView();
        }
    }

    public void processGetRemindersApiResponse(List<ReminderResponse> reminderList) {
        // A null or empty list shows the empty-state page; any other list shows its rows.
        if (!CollectionUtils.isEmpty(reminderList)) {
            displayRemindersList(reminderList);
        } else {
            displayNoRemindersView();
        }
    }

    /**
     * Displays list of reminders with description for each
     *
     * @param reminders - list of reminders
     */
    private void displayRemindersList(List<ReminderResponse> reminders) {
        binding.armingReminderFirstPage.initBodyView(R.string.create_arming_reminder_headline_subtext);
        binding.armingReminderFirstPage.initPrimaryActionButton(R.string.arming_reminder_push_notification_enabled_primary_button_text, true);
        binding.armingReminderFirstPage.setActionButtonClickListeners(v -> navigateToCreateEditReminders(null), null);

        // A new section is added on each call. onStop empties the center section, so rows do not
        // pile up across restarts.
        SectionViewGroup sectionViewGroup = new SectionViewGroup(requireContext());
        sectionViewGroup.setDisplayDividers(true);
        binding.armingReminderFirstPage.addViewToCenterSection(sectionViewGroup);

        for (ReminderResponse reminder : reminders) {
            RowComponent reminderRowComponent = new RowComponent(requireContext());

            // Desired state name with only the first letter capitalized, shown as the row value
            String desiredState = reminder.getReminderOption().getDesiredState().name();
            // Example: "AWAY" becomes "Away", with the first letter kept upper case and the rest
            // lower-cased.
            desiredState = desiredState.substring(0, 1).toUpperCase(Locale.getDefault()) + desiredState.substring(1).toLowerCase(Locale.getDefault());
            // Only these three states get a title icon; any other state leaves the row without
            // one.
            switch (reminder.getReminderOption().getDesiredState()) {
                case OFF:
                    reminderRowComponent.initTitleImage(R.drawable.ic_shield_off_gray_25dp);
                    break;
                case AWAY:
                    reminderRowComponent.initTitleImage(R.drawable.ic_shield_away_blue_25dp);
                    break;
                case HOME:
                    reminderRowComponent.initTitleImage(R.drawable.ic_shield_home_blue_25dp);
                    break;
            }
            // The title shows the time from the cron tab, and the message beneath it lists the
            // repeat days.
            reminderRowComponent.initTitleTextView(RemindersUtility.constructTimeSchedule(reminder.getCronTab(), true));
            reminderRowComponent.initMessageTextView(RemindersUtility.constructDaySchedule(requireContext(), reminder.getCronTab()),
                    RowComponent.Section.TITLE, DisplayLevel.NONE);
            reminderRowComponent.displayMessage(true);
            reminderRowComponent.initValueTextView(desiredState);
            reminderRowComponent.initActionImage(RowComponent.ActionIcon.NAVIGATION);
            // Each row captures its own reminder, so tapping it opens the create/edit screen in
            // edit mode for that reminder.
            reminderRowComponent.setOnClickListener(v -> navigateToCreateEditReminders(reminder));
            sectionViewGroup.addSectionRow(reminderRowComponent);
        }
    }

    private void displayNoRemindersView() {
        //Screen 1 - Push notifications enabled, no reminders created
        binding.armingReminderFirstPage.initHeadlineView(R.string.arming_reminder_push_notification_enabled_headline);
        binding.armingReminderFirstPage.initBodyView(R.string.arming_reminder_push_notification_enabled_headline_subtext);
        binding.armingReminderFirstPage.initMainIcon(R.drawable.il_new_arming_reminder);
        binding.armingReminderFirstPage.initPrimaryActionButton(R.string.arming_reminder_push_notification_enabled_primary_button_text, true);
        binding.armingReminderFirstPage.setActionButtonClickListeners(v -> navigateToCreateEditReminders(null), null);
    }

    private void displayEnablePushNotificationsView() {
        //Screen 3 - Push notifications disabled
        binding.armingReminderFirstPage.initHeadlineView(R.string.arming_reminder_push_notification_disabled_headline);
        binding.armingReminderFirstPage.initBodyView(R.string.goto_settings_to_allow_push_notifications);
        binding.armingReminderFirstPage.initMainIcon(R.drawable.il_enable_notifications);
        binding.armingReminderFirstPage.initPrimaryActionButton(R.string.allow_notification);
        binding.armingReminderFirstPage.setActionButtonClickListeners(v -> openPushNotificationSettings(), null);
    }

    private void navigateToCreateEditReminders(@Nullable ReminderResponse reminder) {
        // The reminder must be stored before navigating, because CreateEditReminderFragment
        // decides between create and edit by checking whether it is non-null.
        reminderViewModel.setReminder(reminder);
        navController.navigate(R.id.action_armingReminderFragment_to_createEditReminderFragment);
    }

    private void openPushNotificationSettings() {
        // Leaves the app for the notification settings; on return, onStart checks the permission
        // again.
        startActivity(DeviceMenuIntentUtilityKt.getNotificationManagerIntent(requireContext()));
    }

    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        super.onPrepareOptionsMenu(menu);
        closeAction.setVisible(true);
        closeAction.setEnabled(true);
    }

    @Override
    protected void onCloseClick() {
        // Closing finishes the whole activity instead of popping back within the navigation graph.
        requireActivity().finish();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (remindersListLiveData != null) {
            remindersListLiveData.removeObservers(this);
        }
        // Removes the reminder rows so the next onStart can rebuild the list without duplicates.
        binding.armingReminderFirstPage.getCenterSection().removeAllViews();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The binding is released with the view, so it must not be used after onDestroyView.
        binding = null;
    }
}
