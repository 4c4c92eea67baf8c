/*
 * Handles Firebase issuing a new instance token. If the signed-in user matches the user last
 * registered for push, the new token is enrolled for that user at once; otherwise it is only saved
 * for later use. Enrollment is done by an EnrollToNotifications instance started with execute.
 */
package com.normetra.mobile;

import android.content.Context;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.normetra.mobile.network.EnrollToNotifications;
import com.normetra.mobile.utils.PushNotificationUtility;
import com.normetra.mobile.utils.Utility;

import trikita.log.Log;

public class SSInstanceIDListenerService extends FirebaseInstanceIdService {

  private final String TAG = getClass().getSimpleName();

  @Override
  public void onTokenRefresh() {

    // Get updated InstanceID token.
    String refreshedToken = FirebaseInstanceId.getInstance()
        .getToken();
    Log.d(TAG, "Refreshed FCM token: " + refreshedToken);

    Context appContext = getApplicationContext();
    String userId = Utility.getUserId(appContext);
    String pushRegisteredUserId = PushNotificationUtility.getPushRegisteredUserId(appContext);
    // A null on either side, or ids that differ, count as not registered; for example, a signed-in
    // user u1 when push was registered for u2 only has the token saved.
    if(userId == null || pushRegisteredUserId == null ||  !userId.equals(pushRegisteredUserId)){
      // Current user is not registered for push; only keep the token for later
      PushNotificationUtility.savePushRefreshedToken(appContext, refreshedToken);
      return;
    }

    sendRegistrationToServer(appContext, userId, refreshedToken);
  }

  private void sendRegistrationToServer(Context appContext, String userId, String token) {
    // Send request using the client
    EnrollToNotifications enroller = new EnrollToNotifications(appContext, userId, token);
    enroller.execute();
  }

}
