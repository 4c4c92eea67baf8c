/*
 * Implements the reminder contract on top of the app hub REST client, turning each queued Retrofit
 * result into exactly one listener callback. Reads treat a 404 as an empty result rather than an
 * error, and other HTTP errors are turned into a BackendErrorSS3 for the caller. Writes report a
 * reminder id: for a create it comes from the Location header, and for an edit or delete it is the
 * id the caller passed in.
 */
package com.normetra.mobile.data.network.manager.arming_reminders;

import android.net.Uri;

import com.normetra.mobile.network.apphubservice.SsAppHubRestService;
import com.normetra.mobile.network.apphubservice.requests.ReminderRequestBody;
import com.normetra.mobile.network.apphubservice.responses.ReminderResponse;
import com.normetra.mobile.network.apphubservice.responses.ReminderResponseWrapper;
import com.normetra.mobile.network.yodaservice.responses.BackendErrorSS3;
import com.normetra.mobile.utils.NetworkErrorHandlerUtility;

import java.net.HttpURLConnection;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ArmingRemindersNetworkManager implements ArmingReminderNetworkManager {

    /**
     * Response header whose URI names the newly created reminder; its last path segment becomes
     * the id.
     */
    private static final String HEADER_LOCATION = "Location";
    private final SsAppHubRestService client;

    public ArmingRemindersNetworkManager(SsAppHubRestService client) {
        this.client = client;
    }

    @Override
    public void getReminders(String systemId, FetchListener listener) {
        client.getReminders(systemId).enqueue(new Callback<ReminderResponseWrapper>() {
            @Override
            public void onResponse(Call<ReminderResponseWrapper> call, Response<ReminderResponseWrapper> response) {
                // isSuccessful covers any 2xx code; a 2xx with no body falls through and, not
                // being 404, is reported as a backend error.
                if (response.isSuccessful() && response.body() != null) {
                    listener.onSuccess(response.body());
                } else if (response.code() == HttpURLConnection.HTTP_NOT_FOUND) {
                    // A 404 yields an empty wrapper, so callers see "no reminders" as success
                    // instead of a failure.
                    listener.onSuccess(new ReminderResponseWrapper());
                } else {
                    BackendErrorSS3 backendErrorSS3 = NetworkErrorHandlerUtility.extractSS3ErrorObject(response);
                    listener.onFailure(backendErrorSS3);
                }
            }

            @Override
            public void onFailure(Call<ReminderResponseWrapper> call, Throwable t) {
                // A transport failure has no HTTP error body, so the listener receives null;
                // FetchListener implementations must accept a null error.
                listener.onFailure(null);
            }
        });
    }

    @Override
    public void getReminder(String reminderId, SingleFetchListener listener) {
        client.getReminder(reminderId).enqueue(new Callback<ReminderResponse>() {
            @Override
            public void onResponse(Call<ReminderResponse> call, Response<ReminderResponse> response) {
                if (response.isSuccessful() && response.body() != null) {
                    listener.onSuccess(response.body());
                } else if (response.code() == HttpURLConnection.HTTP_NOT_FOUND) {
                    // Same 404 rule as getReminders: a missing reminder arrives as a
                    // default-constructed ReminderResponse rather than a failure.
                    listener.onSuccess(new ReminderResponse());
                } else {
                    BackendErrorSS3 backendErrorSS3 = NetworkErrorHandlerUtility.extractSS3ErrorObject(response);
                    listener.onFailure(backendErrorSS3);
                }
            }

            @Override
            public void onFailure(Call<ReminderResponse> call, Throwable t) {
                listener.onFailure(null);
            }
        });
    }

    @Override
    public void postReminder(ReminderRequestBody requestBody, Listener listener) {
        client.postReminder(requestBody).enqueue(new Callback<ReminderRequestBody>() {
            @Override
            public void onResponse(final Call<ReminderRequestBody> call,
                    final Response<ReminderRequestBody> response) {

                // A 2xx without a body or without a Location header is reported as failure.
                if (response.isSuccessful() && response.body() != null && response.headers().get(HEADER_LOCATION) != null) {
                    // For a Location of /reminders/abc123 the last path segment, abc123, is the id
                    // handed to the listener.
                    String reminderUuid = Uri.parse(response.headers().get(HEADER_LOCATION)).getLastPathSegment();
                    listener.onSuccess(reminderUuid);
                } else {
                    listener.onFailure();
                }
            }

            @Override
            public void onFailure(final Call<ReminderRequestBody> call,
                    final Throwable t) {
                listener.onFailure();
            }
        });
    }

    @Override
    public void editReminder(String reminderId, ReminderRequestBody requestBody, Listener listener) {
        // The endpoint returns no body, so success depends only on a 2xx code, and the listener
        // gets back the caller's reminderId.
        client.editReminder(reminderId, requestBody).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(
                    final Call<Void> call,
                    final Response<Void> response) {

                if (response.isSuccessful()) {
                    listener.onSuccess(reminderId);
                } else {
                    listener.onFailure();
                }
            }

            @Override
            public void onFailure(
                    final Call<Void> call,
                    final Throwable t) {
                listener.onFailure();
            }
        });
    }

    @Override
    public void removeReminder(String reminderId, Listener listener) {
        // Handled like editReminder: any 2xx counts as removed and echoes reminderId, while every
        // other outcome calls onFailure without detail.
        client.removeReminder(reminderId).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(
                    final Call<Void> call,
                    final Response<Void> response) {

                if (response.isSuccessful()) {
                    listener.onSuccess(reminderId);
                } else {
                    listener.onFailure();
                }
            }

            @Override
            public void onFailure(
                    final Call<Void> call,
                    final Throwable t) {
                listener.onFailure();
            }
        });
    }
}
