/*
 * Declares the callback-based contract for reading and changing arming reminders: every operation
 * returns nothing and reports later through one of three listener types. Fetches hand back the
 * decoded response or a backend error object, while create, edit and delete report only the
 * affected reminder id or a bare failure.
 */
package com.normetra.mobile.data.network.manager.arming_reminders;

import com.normetra.mobile.network.apphubservice.requests.ReminderRequestBody;
import com.normetra.mobile.network.apphubservice.responses.ReminderResponse;
import com.normetra.mobile.network.apphubservice.responses.ReminderResponseWrapper;
import com.normetra.mobile.network.yodaservice.responses.BackendErrorSS3;

public interface ArmingReminderNetworkManager {

    interface FetchListener {
        void onSuccess(ReminderResponseWrapper reminders);
        void onFailure(BackendErrorSS3 backendError);
    }

    interface SingleFetchListener {
        void onSuccess(ReminderResponse reminder);
        void onFailure(BackendErrorSS3 backendError);
    }

    interface Listener {
        void onSuccess(String id);
        void onFailure();
    }

    void getReminders(String systemId, FetchListener listener);
    void getReminder(String reminderId, SingleFetchListener listener);
    void postReminder(ReminderRequestBody requestBody, Listener listener);
    void editReminder(String reminderId, ReminderRequestBody requestBody, Listener listener);
    void removeReminder(String reminderId, Listener listener);
}
