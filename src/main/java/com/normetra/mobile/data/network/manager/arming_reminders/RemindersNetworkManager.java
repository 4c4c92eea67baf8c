/*
 * Declares one asynchronous call that yields the reminder list as a plain List of
 * ReminderResponse, with a success callback and a detail-free failure callback.
 */
package com.normetra.mobile.data.network.manager.arming_reminders;

import com.normetra.mobile.network.apphubservice.responses.ReminderResponse;

import java.util.List;

public interface RemindersNetworkManager {

    interface GetArmingRemindersListener {

        void onGetArmingRemindersListSuccess(List<ReminderResponse> reminderRequests);

        void onGetArmingRemindersListFailure();
    }

    void getArmingRemindersList(String systemId, GetArmingRemindersListener listener);
}
