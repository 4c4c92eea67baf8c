/*
 * Wraps the AppHub reminder endpoints for fetching, creating, editing and deleting arming
 * reminders, each as one enqueued Retrofit call whose outcome reaches exactly one listener method.
 * Fetches treat a 404 as an empty success, create reads the new ID from the Location response
 * header, and edit and delete echo back the ID they were given. The service is fetched from the
 * shared REST client on every call and no state is kept here.
 */
package com.normetra.mobile.network.manager.arming_reminders;

import android.net.Uri;

import androidx.annotation.NonNull;

import com.normetra.mobile.data.retrofit.NormeTraRestClient;
import com.normetra.mobile.models.network.requests.ReminderRequestBody;
import com.normetra.mobile.models.network.responses.BackendErrorSS3;
import com.normetra.mobile.models.network.responses.ReminderResponse;
import com.normetra.mobile.models.network.responses.ReminderResponseWrapper;
import com.normetra.mobile.utils.NetworkErrorHandlerUtility;

import java.net.HttpURLConnection;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * NetworkManager responsible for making calls to AppHub Backend Server to fetch, remove, add and
 * edit arming reminders.
 */
public class ArmingRemindersNetworkManager implements ArmingReminderNetworkManager {
    /**
     * Response header whose URL ends with the new reminder's ID after a create.
     */
    private static final String HEADER_LOCATION = "Location";

    @Override
    public void getReminders(@NonNull String locationId, @NonNull FetchListener fetchListener) {
        // This request is keyed by location ID, unlike the single-reminder calls below, which are
        // keyed by reminder ID.
        NormeTraRestClient.getAppHubRestService().getReminders(locationId).enqueue(new Callback<ReminderResponseWrapper>() {
            @Override
            public void onResponse(@NonNull Call<ReminderResponseWrapper> call, @NonNull Response<ReminderResponseWrapper> response) {
                // A 2xx status with a null body falls through to the else branch and is handled
                // like any other non-404 error.
                if (response.isSuccessful() && response.body() != null) {
                    fetchListener.onSuccess(response.body());
                } else {
                    // Example: a 404 reply yields a new, default-constructed wrapper instead of an
                    // error, so callers get a success rather than a failure.
                    if (response.code() == HttpURLConnection.HTTP_NOT_FOUND) {
                        // If the request was hit but the resource wasn't found the user hasn't setup any reminders, treat as successful.
                        fetchListener.onSuccess(new ReminderResponseWrapper());
                    } else {
                        // Backend Error received. Get the handled Error object
                        final BackendErrorSS3 errorResponseObject = NetworkErrorHandlerUtility.extractSS3ErrorObject(response);
                        // Any other status, for example 500, passes the error extracted from the
                        // response.
                        fetchListener.onFailure(errorResponseObject);
                    }
                }

            }

            @Override
            public void onFailure(@NonNull Call<ReminderResponseWrapper> call, @NonNull Throwable t) {
                // Network or parsing failures give no response to read, so the listener gets a
                // null error; callers tell transport failures from backend ones by this null.
                fetchListener.onFailure(null);
            }
        });
    }

    @Override
    public void getReminder(@NonNull String reminderId, @NonNull SingleFetchListener singleFetchListener) {
        // Same success, 404 and error handling as getReminders, but for one reminder looked up by
        // its own ID.
        NormeTraRestClient.getAppHubRestService().getReminder(reminderId).enqueue(new Callback<ReminderResponse>() {
            @Override
            public void onResponse(@NonNull Call<ReminderResponse> call, @NonNull Response<ReminderResponse> response) {
                if (response.isSuccessful() && response.body() != null) {
                    singleFetchListener.onSuccess(response.body());
                } else {
                    // A missing reminder becomes a default-constructed ReminderResponse, so
                    // success handlers must cope with a response that carries no server data.
                    if (response.code() == HttpURLConnection.HTTP_NOT_FOUND) {
                        // If the request was hit but the resource wasn't found, the user hasn't setup any reminders, treat as successful.
                        singleFetchListener.onSuccess(new ReminderResponse());
                    } else {
                        // Backend Error received. Get the handled Error object
                        final BackendErrorSS3 errorResponseObject = NetworkErrorHandlerUtility.extractSS3ErrorObject(response);
                        singleFetchListener.onFailure(errorResponseObject);
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<ReminderResponse> call, @NonNull Throwable t) {
                // Transport failure, reported with a null error as in getReminders.
                singleFetchListener.onFailure(null);
            }
        });
    }

    @Override
    public void postReminder(@NonNull ReminderRequestBody reminderRequestBody, @NonNull Listener listener) {
        // The body type matches the request body, but the reply is used only for its status, a
        // null check and the Location header.
        NormeTraRestClient.getAppHubRestService().postReminder(reminderRequestBody).enqueue(new Callback<ReminderRequestBody>() {
            @Override
            public void onResponse(@NonNull Call<ReminderRequestBody> call, @NonNull Response<ReminderRequestBody> response) {
                // Success needs all three: a 2xx status, a non-null body and a Location header.
                // Example: a Location value whose path ends in .../abc123 gives reminder ID abc123
                // via the last path segment, while a 2xx reply with no Location header is reported
                // as failure.
                if (response.isSuccessful() && response.body() != null && response.headers().get(HEADER_LOCATION) != null) {
                    // Get the ReminderID from the URL in the Location header response.
                    final String reminderId = Uri.parse(response.headers().get(HEADER_LOCATION)).getLastPathSegment();
                    listener.onSuccess(reminderId);
                } else {
                    listener.onFailure();
                }
            }

            @Override
            public void onFailure(@NonNull Call<ReminderRequestBody> call, @NonNull Throwable t) {
                listener.onFailure();
            }
        });
    }

    @Override
    public void editReminder(@NonNull final String reminderId, @NonNull ReminderRequestBody reminderRequestBody,
                             @NonNull Listener listener) {
        // reminderId is final so the anonymous callback can capture it and hand it back on
        // success.
        NormeTraRestClient.getAppHubRestService().editReminder(reminderId, reminderRequestBody).enqueue(new Callback<ReminderRequestBody>() {
            @Override
            public void onResponse(@NonNull Call<ReminderRequestBody> call, @NonNull Response<ReminderRequestBody> response) {
                // Any 2xx counts as success whatever the body holds; the ID comes from the
                // argument, not the response.
                if (response.isSuccessful()) {
                    listener.onSuccess(reminderId);
                } else {
                    listener.onFailure();
                }
            }

            @Override
            public void onFailure(@NonNull Call<ReminderRequestBody> call, @NonNull Throwable t) {
                listener.onFailure();
            }
        });
    }

    @Override
    public void removeReminder(@NonNull final String reminderId, @NonNull Listener listener) {
        // Deletion returns no body, so only the status decides the outcome.
        NormeTraRestClient.getAppHubRestService().removeReminder(reminderId).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(@NonNull Call<Void> call, @NonNull Response<Void> response) {
                // As with edit, the caller's ID is passed back on success so one Listener type
                // serves create, edit and delete.
                if (response.isSuccessful()) {
                    listener.onSuccess(reminderId);
                } else {
                    listener.onFailure();
                }
            }

            @Override
            public void onFailure(@NonNull Call<Void> call, @NonNull Throwable t) {
                // Listener.onFailure takes no error argument, so backend and network failures look
                // the same to callers of create, edit and delete.
                listener.onFailure();
            }
        });
    }

}
