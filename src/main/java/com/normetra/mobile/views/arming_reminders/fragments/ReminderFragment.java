/*
 * Landing screen for arming reminders. On each start it checks whether system notifications are
 * enabled. If they are, it observes the reminder list from the activity-scoped ReminderViewModel
 * and draws one row per reminder, or an empty state. If not, it shows a prompt that opens the
 * app's settings. Tapping a row or the primary button stores that reminder, or null for a new one,
 * in the view model before navigating to CreateEditReminderFragment, which reads it to pick edit
 * or create mode. onStop detaches observers and clears the rows, so the next onStart rebuilds
 * without duplicates.
 */
package com.normetra.mobile.views.arming_reminders.fragments;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normetra.mobile.R;
import com.normetra.mobile.core.NavComponentBaseFragment;
import com.normetra.mobile.models.DisplayLevel;
import com.normetra.mobile.models.network.responses.ReminderResponse;
import com.normetra.mobile.network.manager.arming_reminders.ArmingRemindersNetworkManager;
import com.normetra.mobile.ui_library.dsm.PageTemplateLayout;
import com.normetra.mobile.ui_library.dsm.SectionViewGroup;
import com.normetra.mobile.ui_library.dsm.row_item.RowComponent;
import com.normetra.mobile.utils.PushNotificationUtility;
import com.normetra.mobile.utils.RemindersUtility;
import com.normetra.mobile.utils.Utility;
import com.normetra.mobile.views.arming_reminders.viewmodels.ReminderViewModel;

import java.util.List;

public class ReminderFragment extends NavComponentBaseFragment {

	@BindView(R.id.arming_reminder_first_page)
	protected PageTemplateLayout armingReminderFirstScreen;

	private ReminderViewModel reminderViewModel;
	/**
	 * Kept so onStop can detach its observers. It stays null when notifications were disabled at
	 * start.
	 */
	private LiveData<List<ReminderResponse>> remindersListLiveData;
	/**
	 * A single observer instance, reused on every start.
	 */
	private final Observer<List<ReminderResponse>> getRemindersListObserver = this::processGetRemindersApiResponse;
	private static String CONSECUTIVE_DAYS_SEPARATOR = "-";
	private static String NON_CONSECUTIVE_DAYS_SEPARATOR = ",";


	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater,
							 @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_arming_reminder, container, false);
		ButterKnife.bind(this, view);
		return view;
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// Activity scope lets the reminder set in navigateToCreateEditReminders reach the
		// create/edit fragment.
		reminderViewModel = new ViewModelProvider(this.requireActivity()).get(ReminderViewModel.class);
		reminderViewModel.setData("", Utility.getDeviceId(requireContext()), new ArmingRemindersNetworkManager());
	}

	@Override
	public void onStart() {
		super.onStart();
		// Re-checked on every start, so returning from system settings with notifications enabled
		// loads the list.
		boolean systemNotificationState = PushNotificationUtility.isSystemNotificationEnabled(getContext());
		if (systemNotificationState) {
			remindersListLiveData = reminderViewModel.getArmingReminders();
			remindersListLiveData.observe(getViewLifecycleOwner(), getRemindersListObserver);
		} else {
			displayEnablePushNotificationsView();
		}
	}

	public void processGetRemindersApiResponse(List<ReminderResponse> remindersList) {
		// Only null leads to the empty-state view. A non-null empty list builds a section with no
		// rows.
		if (remindersList != null) {
			displayRemindersList(remindersList);
		} else {
			displayNoRemindersView();
		}

	}

	private void displayRemindersList(List<ReminderResponse> remindersList) {
		armingReminderFirstScreen.initBodyView(R.string.create_arming_reminder_headline_subtext);
		armingReminderFirstScreen.initPrimaryActionButton(R.string.arming_reminder_push_notification_enabled_primary_button_text, true);
		armingReminderFirstScreen.setActionButtonClickListeners(onClickListener -> navigateToCreateEditReminders(null), null);
		// A new section is added on each response. onStop clears the center section so sections do
		// not pile up.
		SectionViewGroup sectionViewGroup = new SectionViewGroup(requireContext());
		sectionViewGroup.setDisplayDividers(true);
		armingReminderFirstScreen.addViewToCenterSection(sectionViewGroup);

		RowComponent rowComponent;
		for (ReminderResponse reminderResponse : remindersList) {
			rowComponent = new RowComponent(requireContext());
			String rawValue = reminderResponse.getReminderOption().getDesiredState().name();
			// Turns the enum name into title case, for example "HOME" becomes "Home".
			String capitalizedValue = rawValue.substring(0, 1).toUpperCase() + rawValue.substring(1).toLowerCase();
			// States other than OFF, HOME and AWAY get no title image.
			switch (reminderResponse.getReminderOption().getDesiredState()) {
				case OFF:
					rowComponent.initTitleImage(R.drawable.ic_shield_off_gray_25dp);
					break;
				case HOME:
					rowComponent.initTitleImage(R.drawable.ic_shield_home_blue_25dp);
					break;
				case AWAY:
					rowComponent.initTitleImage(R.drawable.ic_shield_away_blue_25dp);
					break;
			}
			// The time schedule is the row title and the day schedule is its message.
			rowComponent.initTitleTextView(RemindersUtility.constructTimeSchedule(reminderResponse.getCronTab(), true));
			rowComponent.initMessageTextView(RemindersUtility.constructDaySchedule(requireContext(), reminderResponse.getCronTab()), RowComponent.Section.TITLE, DisplayLevel.NONE);
			rowComponent.displayMessage(true);
			rowComponent.initValueTextView(capitalizedValue);
			rowComponent.initActionImage(RowComponent.ActionIcon.NAVIGATION);
			// Passing this row's reminder puts the next screen in edit mode.
			rowComponent.setOnClickListener(v -> navigateToCreateEditReminders(reminderResponse));
			sectionViewGroup.addSectionRow(rowComponent);
		}
	}

	private void displayNoRemindersView() {
		armingReminderFirstScreen.initHeadlineView(R.string.arming_reminder_push_notification_enabled_headline);
		armingReminderFirstScreen.initBodyView(R.string.arming_reminder_push_notification_enabled_headline_subtext);
		armingReminderFirstScreen.initMainIcon(R.drawable.ic_new_arming_reminder_main_icon);
		armingReminderFirstScreen.initPrimaryActionButton(R.string.arming_reminder_push_notification_enabled_primary_button_text, true);
		// Null opens the next screen in create mode.
		armingReminderFirstScreen.setActionButtonClickListeners(onClickListener -> navigateToCreateEditReminders(null), null);
	}

	private void displayEnablePushNotificationsView() {
		armingReminderFirstScreen.initHeadlineView(R.string.arming_reminder_push_notification_disabled_headline);
		armingReminderFirstScreen.initBodyView(R.string.arming_reminder_push_notification_disabled_headline_subtext);
		armingReminderFirstScreen.initMainIcon(R.drawable.ic_enable_notifications_main_icon);
		armingReminderFirstScreen.initPrimaryActionButton(R.string.allow_notification);
		armingReminderFirstScreen.setActionButtonClickListeners(onClickListener -> openPushNotificationSettings(), null);
	}

	private void navigateToCreateEditReminders(ReminderResponse reminder) {
		reminderViewModel.setReminder(reminder);
		navController.navigate(R.id.action_armingReminderFragment_to_createEditReminderFragment);
	}

	private void openPushNotificationSettings() {
		final String packageName = requireActivity().getPackageName();
		try {
			final Intent appSettingsIntent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
			// Targets this app's own details page, where notifications can be switched on.
			appSettingsIntent.setData(Uri.parse("package:" + packageName));
			startActivity(appSettingsIntent);
		} catch (final ActivityNotFoundException e1) {
			// Fall back to the list of all apps when the app details screen is unavailable
			final Intent allAppsSettingsIntent = new Intent(android.provider.Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
			startActivity(allAppsSettingsIntent);
		}
	}

	@Override
	public void onPrepareOptionsMenu(@NonNull Menu menu) {
		super.onPrepareOptionsMenu(menu);
		closeAction.setVisible(true);
		closeAction.setEnabled(true);
	}

	@Override
	protected void onCloseClick() {
		// Closing finishes the whole activity rather than popping one destination.
		requireActivity().finish();
	}

	@Override
	public void onStop() {
		super.onStop();
		if (remindersListLiveData != null) {
			remindersListLiveData.removeObservers(this);
		}
		// Removes the rows built by displayRemindersList so the next response redraws from
		// scratch.
		armingReminderFirstScreen.getCenterSection().removeAllViews();
	}
}
