/*
 * Fetches the reminder list through the app hub client and gives the caller a plain list instead
 * of the response wrapper, reporting through RemindersNetworkManager's listener. The request is
 * queued with Retrofit's enqueue, so the listener runs later from the callback, not before
 * getArmingRemindersList returns.
 */
package com.normetra.mobile.data.network.manager.arming_reminders;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.normetra.mobile.network.apphubservice.SsAppHubRestService;
import com.normetra.mobile.network.apphubservice.responses.ReminderResponseWrapper;

import java.net.HttpURLConnection;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.internal.EverythingIsNonNull;

public class ArmingRemindersManager implements
        RemindersNetworkManager {

    private final SsAppHubRestService appHubClient;

    public ArmingRemindersManager(final SsAppHubRestService appHubClient) {
        this.appHubClient = appHubClient;
    }

    @Override
    public void getArmingRemindersList(String userId, GetArmingRemindersListener listener) {
        appHubClient.getReminders(userId).enqueue(new Callback<ReminderResponseWrapper>() {
            @EverythingIsNonNull
            @Override
            public void onResponse(final Call<ReminderResponseWrapper> call, final Response<ReminderResponseWrapper> response) {
                // Success needs exactly 200, so other 2xx codes fall to failure, plus a non-null
                // body and reminder list; a 404 becomes an empty list, so having no reminders
                // reaches the listener as success with zero items.
                if (response.code() == HttpURLConnection.HTTP_OK && response.body() != null && response.body().getReminders() != null) {
                    listener.onGetArmingRemindersListSuccess(response.body().getReminders());
                } else if (response.code() == HttpURLConnection.HTTP_NOT_FOUND){
                    listener.onGetArmingRemindersListSuccess(new ArrayList<>());
                } else {
                    listener.onGetArmingRemindersListFailure();
                }
            }

            @EverythingIsNonNull
            @Override
            public void onFailure(final Call<ReminderResponseWrapper> call, final Throwable t) {
                // Transport errors are recorded in Crashlytics before the listener is told,
                // because the failure callback itself carries no detail.
                FirebaseCrashlytics.getInstance().recordException(t);
                listener.onGetArmingRemindersListFailure();
            }
        });
    }
}
