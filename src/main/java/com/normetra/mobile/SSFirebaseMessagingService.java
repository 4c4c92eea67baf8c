package com.normetra.mobile;

import android.content.Context;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.normetra.mobile.data.retrofit.NormeTraRestClient;
import com.normetra.mobile.data.retrofit.NormeTraRestService;
import com.normetra.mobile.models.network.requests.PushNotificationEnrollBody;
import com.normetra.mobile.utils.PushNotificationUtility;
import com.normetra.mobile.utils.Utility;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import trikita.log.Log;

public class SSFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Instance field, so the tag reflects the runtime subclass name.
     */
    private final String TAG = getClass().getSimpleName();

    // Notification data fields
    private String title = "";
    private String body = "";
    private String userId = "";
    private long timestamp = 0;
    private long timeToRespond = 0;
    private int sid = 0;

    /**
     * Called when the FCM Token is refreshed
     *
     * @param token
     */
    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        Log.d(TAG, "Refreshed Firebase Token");

        Context ctx = getApplicationContext();

        // Get the current user's ID
        String userId = Utility.getUserId(ctx);
        // The token is saved locally before the check, so it is kept even when it is not uploaded.
        String registeredId = PushNotificationUtility.getPushRegisteredUserId(ctx);
        // Save the refreshed push token for this device in the app's shared preferences
        PushNotificationUtility.savePushRefreshedToken(ctx, token);
        // Only update the push notification token if there is a user ID and
        // either no user is registered yet or it matches the registered user ID.
        if (userId != null && (userId.equals(registeredId) || registeredId == null)) {

            // Upload the push token to the NormeTra backend for the current user
            sendRegistrationToServer(ctx, userId, token);
        }
    }

    /**
     * Upload a push token to the NormeTra backend for a particular user ID
     *
     * @param userId
     * @param refreshedToken
     */
    private void sendRegistrationToServer(Context ctx, final String userId, final String refreshedToken) {
        Log.i(TAG, "Enrolling Push Notifications for " + userId);

        // Both the new token and the token on file are sent so the backend can replace the old
        // registration.
        final NormeTraRestService service = NormeTraRestClient.getService();

        // Get the push token on file for this device
        String fcmTokenOnFile = PushNotificationUtility.getPushRegisteredToken(ctx);

        // Enroll for push notifications with the refreshed token and the token on file
        service.pushNotificationEnroll(userId, new PushNotificationEnrollBody(refreshedToken, fcmTokenOnFile)).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                if (response.isSuccessful()) {
                    Log.i(TAG, "Successfully enrolled Push Notifications for " + userId);

                    // Save user ID and sent token in shared preferences
                    PushNotificationUtility.savePushRegisteredTokenInfo(ctx, userId, refreshedToken);
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                // Do nothing...
            }
        });
    }

    /**
     * Called when message is received.
     * <p>
     * Firebase will only call this method if the notification message is not handled automatically by Firebase.
     * @param message
     */
    @Override
    public void onMessageReceived(RemoteMessage message) {

        // Only logs the message; nothing is displayed or stored.
        String from = message.getFrom();
        Map<String, String> data = message.getData();

        // Log the notification payload and data payload
        Log.d(TAG, "FCM Message Id: " + message.getMessageId());
        Log.d(TAG, "FCM Message From: " + from);
        Log.d(TAG, "FCM Notification Message: " + message.getNotification());
        Log.d(TAG, "FCM Data Message: " + data);
    }
}
