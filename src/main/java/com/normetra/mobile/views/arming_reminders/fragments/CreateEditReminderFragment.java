/*
 * Lets the user create, edit or remove one arming reminder, made of a desired state, a set of
 * weekdays and a time of day. The form lives in a CreateEditArmingReminderView, and each selection
 * is copied into an activity-scoped ReminderViewModel. That view model is shared with
 * ReminderFragment, and the reminder that fragment stores in it decides whether this screen is in
 * edit or create mode. Create, edit and remove each observe a LiveData from the view model while a
 * blocking progress dialog is shown. On a non-null id the fragment navigates back to the list and
 * logs an analytics event. On a null id it shows a retry snackbar.
 */
package com.normetra.mobile.views.arming_reminders.fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.snackbar.Snackbar;
import com.normetra.mobile.R;
import com.normetra.mobile.analytics.Analytics;
import com.normetra.mobile.analytics.AnalyticsEvent;
import com.normetra.mobile.core.NavComponentBaseFragment;
import com.normetra.mobile.models.enums.DesiredState;
import com.normetra.mobile.network.manager.arming_reminders.ArmingRemindersNetworkManager;
import com.normetra.mobile.utils.RemindersUtility;
import com.normetra.mobile.utils.Utility;
import com.normetra.mobile.utils.ui.UiUtils;
import com.normetra.mobile.views.arming_reminders.viewmodels.ReminderViewModel;
import com.normetra.mobile.views.arming_reminders.views.CreateEditArmingReminderView;

import java.util.List;

import org.apache.commons.lang.StringUtils;

public class CreateEditReminderFragment extends NavComponentBaseFragment {

	@BindView(R.id.reminder_layout)
	protected CreateEditArmingReminderView screen;
	@BindView(R.id.create_button)
	protected MaterialButton createReminderBtn;
	@BindView(R.id.remove_btn)
	protected MaterialButton removeReminderBtn;
	@BindView(R.id.bottom_anchor)
	protected View bottomAnchor;

	/**
	 * Progress dialog for the request in flight. Each show replaces the reference, so
	 * hideUiBlockerDialog only dismisses the most recently created one.
	 */
	private ProgressDialog blockerDialog;
	private ReminderViewModel reminderViewModel;

	/**
	 * The event name is the capitalized desired state, then REMINDER_EVENT_BASE_TEXT, then one of
	 * these suffixes. For example, HOME with Added gives "Home_Arming_Reminder_Added", which must
	 * match an AnalyticsEvent constant.
	 */
	private final static String REMINDER_EVENT_ADDED_SUFFIX = "Added";
	private final static String REMINDER_EVENT_EDITED_SUFFIX = "Edited";
	private final static String REMINDER_EVENT_REMOVED_SUFFIX = "Removed";
	private final static String REMINDER_EVENT_BASE_TEXT = "_Arming_Reminder_";

	@OnClick(R.id.create_button)
	protected void createReminder() {
		// Each call observes a new LiveData with this fragment as owner. onCreateReminder receives
		// the new id, or null on failure. The retry snackbar also calls this method.
		reminderViewModel.createReminder().observe(this, this::onCreateReminder);
		showUiBlockerDialog(getString(R.string.saving_the_reminder));
	}

	@OnClick(R.id.remove_btn)
	protected void removeReminder() {
		// Removal starts only from the positive button. The negative button has no listener and
		// just closes the dialog.
		UiUtils.showAndStyleDialog(UiUtils.getDialogBuilder(getContext())
				.setTitle(getString(R.string.remove_arming_reminder))
				.setMessage(R.string.confirm_reminder_deletion)
				.setPositiveButton(R.string.text_yes, (dialog, which) -> {
					reminderViewModel.removeReminder().observe(this, this::onRemoveReminder);
					showUiBlockerDialog(getString(R.string.removing_the_reminder));
				})
				.setNegativeButton(R.string.text_no, null)
				.create());
	}

	/**
	 * Only onSaveClick pairs this with the blocker dialog. onEditReminder handles the result the
	 * same way as create.
	 */
	protected void editReminder() {
		reminderViewModel.editReminder().observe(this, this::onEditReminder);
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater,
							 @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_create_edit_reminder, container, false);
		// Fills the @BindView fields, which onViewCreated and the click handlers use straight
		// away.
		ButterKnife.bind(this, view);
		return view;
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// Every selection is written to the view model and then refreshes the save action's
		// enabled state. Only state and day changes recompute the create button, because its
		// enabled rule depends only on those two.
		screen.setCreateReminderInputListener(new CreateEditArmingReminderView.CreateReminderInputListener() {
			@Override
			public void onStateSelected(DesiredState desiredState) {
				reminderViewModel.setDesiredState(desiredState);
				onSettingsChanged();
				setCreateButtonEnabledStatus();
			}

			@Override
			public void onDaySelected(List<Boolean> daysOfTheWeek) {
				reminderViewModel.setDays(daysOfTheWeek);
				onSettingsChanged();
				setCreateButtonEnabledStatus();
			}

			@Override
			public void onTimeSelected(int hour, int minutes) {
				reminderViewModel.setTimeOftheDay(hour, minutes);
				onSettingsChanged();
			}

		});

		// Scoped to the activity, so it returns the same instance in which ReminderFragment stored
		// the selected reminder.
		reminderViewModel = new ViewModelProvider(this.requireActivity()).get(ReminderViewModel.class);
		reminderViewModel.setData(getCurrentSid(), Utility.getDeviceId(requireContext()), new ArmingRemindersNetworkManager());

		// Must run after the view model is assigned, because isEditingReminder reads it.
		initViews();
	}

	public void initViews() {
		// In edit mode the form is prefilled from the stored reminder's crontab. In create mode it
		// starts empty, and its preselected days and time are copied into the view model so an
		// untouched form still yields a full schedule. The desired state stays unset, which keeps
		// the create button disabled until one is picked.
		if (isEditingReminder()) {
			screen.initViewsWithData(reminderViewModel.getReminder().getReminderOption().getDesiredState(),
					RemindersUtility.getDaysListFromCronDays(reminderViewModel.getReminder().getCronTab()),
					RemindersUtility.getTimeFromCrontab(reminderViewModel.getReminder().getCronTab()));
		} else {
			screen.initViewsWithData(null, null, null);
			reminderViewModel.setDays(screen.getPreSelectedDays());
			reminderViewModel.setTimeOftheDay(screen.getPreSelectedHour(), screen.getPreSelectedMinutes());
		}
	}

	@Override
	public void onPrepareOptionsMenu(@NonNull Menu menu) {
		super.onPrepareOptionsMenu(menu);
		// saveAction and closeAction are menu items, so their visibility is set only once the
		// options menu is being prepared.
		updateUiVisibility();
	}

	@Override
	protected void onSaveClick() {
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

	public void handleExit() {
		// Asks before discarding changes. Otherwise it uses the base class back handling directly,
		// so this class's override is not re-entered.
		if (haveSettingsChanged()) {
			showUnsavedReminderDialog();
		} else {
			super.onBackPressClick();
		}
	}

	/**
	 * A non-null id means success. The day and time schedules for analytics are rebuilt from the
	 * view model's crontab. On null, an indefinite snackbar offers a retry that repeats the same
	 * request.
	 */
	public void onCreateReminder(String reminderId) {
		hideUiBlockerDialog();
		if (reminderId != null) {
			navController.navigate(R.id.action_createEditReminderFragment_to_reminderFragment);
			logAnalytics(reminderId, RemindersUtility.constructDaySchedule(requireContext(), reminderViewModel.buildCrontab()), RemindersUtility.constructTimeSchedule(reminderViewModel.buildCrontab(), false), reminderViewModel.getDesiredState(), REMINDER_EVENT_ADDED_SUFFIX);
		} else {
			UiUtils.showSnackbar(requireContext(), screen, bottomAnchor, R.string.network_request_error_message_merge,
					R.string.network_request_error_action, v -> createReminder(), Snackbar.LENGTH_INDEFINITE);
		}
	}

	public void onEditReminder(String reminderId) {
		hideUiBlockerDialog();
		if (reminderId != null) {
			navController.navigate(R.id.action_createEditReminderFragment_to_reminderFragment);
			logAnalytics(reminderId, RemindersUtility.constructDaySchedule(requireContext(), reminderViewModel.buildCrontab()), RemindersUtility.constructTimeSchedule(reminderViewModel.buildCrontab(), false), reminderViewModel.getDesiredState(), REMINDER_EVENT_EDITED_SUFFIX);
		} else {
			UiUtils.showSnackbar(requireContext(), screen, bottomAnchor, R.string.network_request_error_message_merge,
					R.string.network_request_error_action, v -> editReminder(), Snackbar.LENGTH_INDEFINITE);
		}
	}

	public void onRemoveReminder(String reminderId) {
		hideUiBlockerDialog();
		if (reminderId != null) {
			navController.navigate(R.id.action_createEditReminderFragment_to_reminderFragment);
			// Removal logs no schedule, so logAnalytics puts only reminder_id in the bundle. A
			// retry re-opens the confirmation dialog.
			logAnalytics(reminderId, null, null, reminderViewModel.getDesiredState(), REMINDER_EVENT_REMOVED_SUFFIX);
		} else {
			UiUtils.showSnackbar(requireContext(), screen, bottomAnchor, R.string.network_request_error_message_merge,
					R.string.network_request_error_action, v -> removeReminder(), Snackbar.LENGTH_INDEFINITE);
		}
	}

	protected void showUnsavedReminderDialog() {
		UiUtils.showAndStyleDialog(UiUtils.getDialogBuilder(requireContext())
				.setMessage(R.string.settings_unsaved_exit_attempt)
				.setPositiveButton(R.string.leave_button_text, (dialog, id) -> super.onBackPressClick())
				.setNegativeButton(R.string.stay_button_text, null)
				.create());
	}

	protected void showUiBlockerDialog(String message) {
		blockerDialog = UiUtils.createBlockerDialog(getContext(), null, message);
		blockerDialog.show();
	}

	public void hideUiBlockerDialog() {
		if (blockerDialog != null && blockerDialog.isShowing()) {
			blockerDialog.dismiss();
		}
	}

	protected boolean haveSettingsChanged() {
		// In edit mode the state is compared by enum name, the days list by equals, and hour and
		// minute against indices 0 and 1 of the crontab time. In create mode any checked state, or
		// days or time differing from the preselection, counts as a change.
		if (isEditingReminder()) {
			int[] timeInCrontab = RemindersUtility.getTimeFromCrontab(reminderViewModel.getReminder().getCronTab());
			return !screen.getCurrentDesiredState().equals(reminderViewModel.getReminder().getReminderOption().getDesiredState().name())
					|| !screen.getCurrentDays().equals(RemindersUtility.getDaysListFromCronDays(reminderViewModel.getReminder().getCronTab()))
					|| screen.getCurrentHour() != timeInCrontab[0]
					|| screen.getCurrentMinutes() != timeInCrontab[1];
		} else {
			return screen.isDesiredStateChecked() || !screen.getCurrentDays().equals(screen.getPreSelectedDays())
					|| screen.getCurrentHour() != screen.getPreSelectedHour()
					|| screen.getCurrentMinutes() != screen.getPreSelectedMinutes();
		}
	}

	private void onSettingsChanged() {
		// Only edit mode has a save action, and it may still be null before the menu is prepared.
		if (isEditingReminder() && saveAction != null) {
			saveAction.setEnabled(haveSettingsChanged());
		}
	}

	protected void setCreateButtonEnabledStatus() {
		// Both a desired state and at least one day are required. A time always exists because
		// create mode seeds it.
		createReminderBtn.setEnabled(reminderViewModel.isDesiredStateSelected() && reminderViewModel.isAtLeastOneDaySelected());
	}

	protected void updateUiVisibility() {
		// Edit mode shows save and remove, hides create and retitles the toolbar. Create mode only
		// shows the close action and leaves the buttons as the layout sets them.
		if (isEditingReminder()) {
			saveAction.setVisible(true);
			createReminderBtn.setVisibility(View.GONE);
			removeReminderBtn.setVisibility(View.VISIBLE);
			setToolbarTitle(getString(R.string.edit_arming_reminder));
		} else {
			closeAction.setVisible(true);
		}
	}

	private Boolean isEditingReminder() {
		// Edit mode is simply the presence of a reminder in the shared view model.
		// ReminderFragment sets it to null for a new reminder.
		return reminderViewModel.getReminder() != null;
	}

	private void logAnalytics(String reminderId, String daySchedule, String timeSchedule, String desiredState, String eventStatus) {
		Bundle bundle = new Bundle();
		bundle.putString("reminder_id", reminderId);
		if (daySchedule != null) {
			bundle.putString("repeat_days", daySchedule);
		}
		if (timeSchedule != null) {
			bundle.putString("reminder_time", timeSchedule);
		}
		// The state is lowercased and then capitalized, so "AWAY" becomes "Away". If no
		// AnalyticsEvent constant matches the built name, valueOf throws IllegalArgumentException.
		Analytics.logEvent(AnalyticsEvent.valueOf(StringUtils.capitalize(desiredState.toLowerCase()) + REMINDER_EVENT_BASE_TEXT + eventStatus), bundle);
	}
}
