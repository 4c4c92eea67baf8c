package com.normetra.mobile.network.manager.arming_reminders;

import com.normetra.mobile.models.network.responses.ReminderResponse;

import java.util.List;

/**
 * Responsible to fetch the list of AUTO arming reminders, that were created within the app.
 */
public interface RemindersNetworkManager {

    /**
     * Get the list of AUTO Arming Reminders.
     */
    void getArmingRemindersList(String locationId, GetArmingRemindersListener getArmingRemindersListener);

    /**
     * Interface to observe response from AppHub for getting a list of AUTO Arming Reminders.
     */
    interface GetArmingRemindersListener {
        /**
         * The list may be empty when the backend reports no reminders for the location.
         */
        void onGetArmingRemindersListSuccess(List<ReminderResponse> reminderList);

        /**
         * No error detail is given for HTTP errors or transport failures.
         */
        void onGetArmingRemindersListFailure();
    }
}
