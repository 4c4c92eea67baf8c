/*
 * Hosts the arming-reminder screens under a navigation controller and opens the reminder named in
 * a notification intent. The reminder id extra is read on first create and on each new intent. It
 * is fetched through ReminderViewModel and observed with this activity as lifecycle owner. When
 * the reminder arrives, it is stored on the view model and the nav graph moves to the create/edit
 * fragment. A null result shows a toast instead.
 */
package com.normetra.mobile.features.settings.arming_reminder;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.normetra.mobile.R;
import com.normetra.mobile.core.NavComponentBaseActivity;
import com.normetra.mobile.core.SSSimpleBaseActivity;
import com.normetra.mobile.databinding.ActivityArmingReminderBinding;
import com.normetra.mobile.features.arming_reminders.viewmodels.ReminderViewModel;
import com.normetra.mobile.network.apphubservice.responses.ReminderResponse;
import com.normetra.mobile.utils.DataPushNotificationUtility;
import com.normetra.mobile.utils.Utility;

import org.koin.android.compat.ViewModelCompat;

public class RemindersActivity extends NavComponentBaseActivity {

    private ActivityArmingReminderBinding binding;
    private ReminderViewModel reminderViewModel;
    /**
     * Holds the LiveData of the most recent single-reminder fetch. It is replaced each time an
     * intent carries a reminder id.
     */
    private LiveData<ReminderResponse> reminderLiveData;

    /**
     * The NormeTra extras are copied from the calling activity so this screen gets them too.
     */
    public static Intent create(SSSimpleBaseActivity activity) {
        Intent i = new Intent(activity, RemindersActivity.class);
        activity.putNormeTraExtras(i);
        return i;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityArmingReminderBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setActionBarWithNavController();
        // The launch intent is read only after setup, because unwrapIntent needs
        // reminderViewModel, which initViewModels sets. It is handled only once; on recreation
        // the nav back stack is restored.
        if (savedInstanceState == null) {
            unwrapIntent(getIntent());
        }
    }

    @Override
    protected void initViewModels() {
        reminderViewModel = ViewModelCompat.getViewModel(this, ReminderViewModel.class);
        // The current sid and device id are handed to the view model here, before unwrapIntent can
        // ask it for a reminder.
        reminderViewModel.setData(getCurrentSid(), Utility.getDeviceId(this));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Unlike onCreate, every new intent is unwrapped. A second notification tap therefore
        // opens its reminder on the existing screen.
        unwrapIntent(intent);
    }

    private void unwrapIntent(Intent intent) {
        getBaseContext();

        Bundle bundle = intent.getExtras();

        if (bundle != null) {
            // Nothing happens unless the reminder id extra is present. An intent without it leaves
            // the screen where it is.
            if (bundle.get(getString(R.string.EXTRA_NOTIFICATION_REMINDER_ID)) != null) {
                reminderLiveData = reminderViewModel.getSingleReminder(bundle.getString(getString(R.string.EXTRA_NOTIFICATION_REMINDER_ID)));
                reminderLiveData.observe(this, getReminderObserver);
                // The fetch has already started here. The notification is dismissed only when its
                // id extra is also present.
                if (bundle.get(getString(R.string.EXTRA_NOTIFICATION_ID)) != null) {
                    DataPushNotificationUtility.dismissNotification(this, bundle.getInt(getString(R.string.EXTRA_NOTIFICATION_ID)));
                }
            }
        }
    }

    private final Observer<ReminderResponse> getReminderObserver = this::processGetSingleReminderApiResponse;

    /**
     * A non-null reminder is stored on the view model before navigating. From any destination
     * other than the two checked below, no navigation occurs, but the reminder is still set.
     */
    public void processGetSingleReminderApiResponse(ReminderResponse reminderResponse) {
        if (reminderResponse != null) {
            reminderViewModel.setReminder(reminderResponse);

            // decide which fragment we should end up on.
            if (navController.getCurrentDestination() != null) {

                int currentFragmentId = navController.getCurrentDestination().getId();

                // When the user is already on the edit fragment, the edit-to-edit action opens a
                // fresh edit destination for the newly fetched reminder.
                if (currentFragmentId == R.id.createEditReminderFragment) {
                    navController.navigate(R.id.action_createEditReminderFragment_to_createEditReminderFragment);
                } else if (currentFragmentId == R.id.armingReminderFragment) { // from the reminder list, go to the edit fragment
                    navController.navigate(R.id.action_armingReminderFragment_to_createEditReminderFragment);
                }
            }
        } else {
            Toast.makeText(this, getString(R.string.reminder_no_longer_exists), Toast.LENGTH_SHORT).show();
        }
    }
}
