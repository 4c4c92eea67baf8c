package com.normetra.mobile.network.manager.arming_reminders;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.normetra.mobile.data.retrofit.NormeTraRestClient;
import com.normetra.mobile.data.retrofit.SsAppHubRestService;
import com.normetra.mobile.models.network.responses.ReminderResponseWrapper;

import java.net.HttpURLConnection;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.internal.EverythingIsNonNull;

/**
 * NetworkManager responsible for making calls to the SsAppHub backend that handles CRUD for AUTO
 * arming reminders, that were created by the user.
 */
public class ArmingRemindersManager implements RemindersNetworkManager {

    /**
     * Fetched once in the constructor and reused for every call from this instance.
     */
    private final SsAppHubRestService appHubClient;

    public ArmingRemindersManager() {
        appHubClient = NormeTraRestClient.getAppHubRestService();
    }

    /**
     * Get a list of all the AUTO arming reminders that are associated with the provided location ID.
     *
     * @param locationId          to get the Arming reminders associated with this location ID.
     * @param getArmingRemindersListener Listens for the response from calling the server backend.
     */
    @Override
    public void getArmingRemindersList(String locationId, final GetArmingRemindersListener getArmingRemindersListener) {
        // Hands over a plain list of reminders rather than the wrapper returned by the service.
        appHubClient.getReminders(locationId).enqueue(new Callback<ReminderResponseWrapper>() {
            @Override
            @EverythingIsNonNull
            public void onResponse(Call<ReminderResponseWrapper> call, Response<ReminderResponseWrapper> response) {
                int responseCode = response.code();
                // Only exactly 200 counts, not any 2xx, and a missing body or reminder list falls
                // through to failure.
                if (responseCode == HttpURLConnection.HTTP_OK && response.body() != null && response.body().getReminders() != null) {
                    getArmingRemindersListener.onGetArmingRemindersListSuccess(response.body().getReminders());
                } else if (responseCode == HttpURLConnection.HTTP_NOT_FOUND) {
                    // If the request was hit but the resource wasn't found the user hasn't setup any reminders, serve the empty state.
                    getArmingRemindersListener.onGetArmingRemindersListSuccess(new ArrayList<>());
                } else {
                    // Any other code, including other 2xx codes, is reported with no error detail.
                    getArmingRemindersListener.onGetArmingRemindersListFailure();
                }

            }

            @Override
            @EverythingIsNonNull
            public void onFailure(Call<ReminderResponseWrapper> call, Throwable t) {
                // Records the whole exception, not just a log line, before the listener is told.
                FirebaseCrashlytics.getInstance().recordException(t);
                getArmingRemindersListener.onGetArmingRemindersListFailure();
            }
        });
    }
}
