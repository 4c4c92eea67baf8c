package com.normetra.mobile.network.manager.arming_reminders;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.normetra.mobile.models.network.requests.ReminderRequestBody;
import com.normetra.mobile.models.network.responses.BackendErrorSS3;
import com.normetra.mobile.models.network.responses.ReminderResponse;
import com.normetra.mobile.models.network.responses.ReminderResponseWrapper;

/**
 * NetworkManager responsible for making calls to the AppHub Backend responsible for fetching single
 * or multiple ReminderResponses.
 */
public interface ArmingReminderNetworkManager {

    /**
     * Interface to observe response from AppHub for getting multiple ReminderResponses.
     */
    interface FetchListener {
        /**
         * Also called with an empty wrapper when the backend answers 404, so success need not mean
         * reminders exist.
         */
        void onSuccess(@NonNull ReminderResponseWrapper reminderResponseWrapper);

        /**
         * Null means the request got no HTTP response at all.
         */
        void onFailure(@Nullable BackendErrorSS3 backendErrorSS3);
    }

    /**
     * Interface to observe response from AppHub for getting a single ReminderResponse.
     */
    interface SingleFetchListener {
        /**
         * A 404 also lands here, with an empty ReminderResponse.
         */
        void onSuccess(@NonNull ReminderResponse reminderResponse);

        void onFailure(@Nullable BackendErrorSS3 backendErrorSS3);
    }

    /**
     * Interface to observe the response from AppHub when create/edit/delete a reminder.
     */
    interface Listener {
        /**
         * For create, the ID comes from the Location header; for edit and delete it is the ID that
         * was passed in.
         */
        void onSuccess(@NonNull String reminderId);

        /**
         * No error detail is given, whether the cause was an HTTP error or a transport failure.
         */
        void onFailure();
    }

    void getReminders(@NonNull String locationId, @NonNull FetchListener fetchListener);

    void getReminder(@NonNull String reminderId, @NonNull SingleFetchListener singleFetchListener);

    void postReminder(@NonNull ReminderRequestBody reminderRequestBody, @NonNull Listener listener);

    void editReminder(@NonNull String reminderId, @NonNull ReminderRequestBody reminderRequestBody, @NonNull Listener listener);

    void removeReminder(@NonNull String reminderId, @NonNull Listener listener);
}
