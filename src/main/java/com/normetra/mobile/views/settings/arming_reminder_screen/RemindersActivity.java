package com.normetra.mobile.views.settings.arming_reminder_screen;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavDestination;

import butterknife.ButterKnife;

import com.normetra.mobile.R;
import com.normetra.mobile.core.NavComponentBaseActivity;
import com.normetra.mobile.core.SSSimpleBaseActivity;
import com.normetra.mobile.models.network.responses.ReminderResponse;
import com.normetra.mobile.models.notifications.DataPushNotificationUtility;
import com.normetra.mobile.network.manager.arming_reminders.ArmingRemindersNetworkManager;
import com.normetra.mobile.utils.Utility;
import com.normetra.mobile.views.arming_reminders.viewmodels.ReminderViewModel;

/**
 * Hosts the arming reminder nav component fragments.
 * When started with a reminder id in the extras (e.g. from a notification), the reminder is
 * fetched and the nav graph moves on to the createEditReminderFragment.
 */
public class RemindersActivity extends NavComponentBaseActivity {

    /**
     * Set in onCreate before unwrapIntent runs, since unwrapIntent calls into it for both the
     * launching intent and every later onNewIntent.
     */
    private ReminderViewModel reminderViewModel;
    private LiveData<ReminderResponse> reminderLiveData;

    /**
     * Held in one field so each reminder LiveData is observed through the same observer instance,
     * tied to this activity's lifecycle.
     */
    private final Observer<ReminderResponse> getReminderObserver = this::processGetSingleReminderApiResponse;

    //==============================================================================================
    // Life Cycle
    //==============================================================================================

    /**
     * Builds the intent to launch this activity, carrying the NormeTra extras of the caller.
     *
     * @param fromActivity activity calling this
     * @return Intent to launch
     */
    public static Intent create(SSSimpleBaseActivity fromActivity) {
        Intent intent = new Intent(fromActivity, RemindersActivity.class);
        fromActivity.putNormeTraExtras(intent);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_arming_reminder);
        ButterKnife.bind(this);

        setActionBarWithNavController();

        // Scoped to the activity, so the hosted nav fragments that ask for the same ViewModel from
        // this activity share the reminder set here.
        reminderViewModel = new ViewModelProvider(this).get(ReminderViewModel.class);
        reminderViewModel.setData(getCurrentSid(), Utility.getDeviceId(this), new ArmingRemindersNetworkManager());

        // The launching intent is handled only once; on recreation the nav back stack is restored.
        if (savedInstanceState == null) {
            unwrapIntent(getIntent());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Lets a notification tap reach an activity that is already running; without this the new
        // reminder id would be ignored.
        unwrapIntent(intent);
    }

    private void unwrapIntent(Intent intent) {
        getBaseContext();
        Bundle extras = intent.getExtras();

        // Only a reminder id in the extras starts a fetch; a plain launch from create() carries
        // none and leaves the nav graph at its start destination.
        if (extras != null && extras.get(getString(R.string.EXTRA_NOTIFICATION_REMINDER_ID)) != null) {
            reminderLiveData = reminderViewModel.getSingleReminder(extras.getString(getString(R.string.EXTRA_NOTIFICATION_REMINDER_ID)));
            reminderLiveData.observe(this, getReminderObserver);

            // The notification is only dismissed when its id came along; extras.getInt would
            // return 0 for a missing key and dismiss the wrong notification.
            if (extras.get(getString(R.string.EXTRA_NOTIFICATION_ID)) != null) {
                DataPushNotificationUtility.dismissNotification(this, extras.getInt(getString(R.string.EXTRA_NOTIFICATION_ID)));
            }
        }
    }

    /**
     * when successful, navigate to the destination.
     * These navigation routes point to the respective destinations so the backstack is
     * exactly what it needs to be.
     *
     * @param response null when the reminder no longer exists
     */
    public void processGetSingleReminderApiResponse(ReminderResponse response) {
        if (response != null) {
            reminderViewModel.setReminder(response);
            // The action to take depends on which fragment is showing, because a nav action is
            // only valid from its own source destination.
            NavDestination navDestination = navController.getCurrentDestination();
            if (navDestination != null) {
                switch (navDestination.getId()) {
                    case R.id.armingReminderFragment:
                        navController.navigate(
                                R.id.action_armingReminderFragment_to_createEditReminderFragment);
                        break;
                    case R.id.createEditReminderFragment:
                        // Navigating from the edit screen to itself puts a new copy on the back
                        // stack for the newly fetched reminder.
                        navController.navigate(R.id.action_createEditReminderFragment_to_createEditReminderFragment);
                        break;
                }
            }
        } else {
            // A null response is taken to mean the reminder was deleted, so the user stays on the
            // current screen and sees only a toast.
            Toast.makeText(this, getString(R.string.reminder_no_longer_exists), Toast.LENGTH_SHORT).show();
        }
    }

}
