/*
 * Receives Firebase Cloud Messaging messages and writes each one's id, sender, notification
 * payload and data map to the debug log. onMessageReceived neither shows anything to the user nor
 * stores anything.
 */
package com.normetra.mobile;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import trikita.log.Log;

public class SSFcmMessagingService extends FirebaseMessagingService {

  private final String TAG = "FcmMessagingService";
  private String title = "", body = "", userId = "";
  private long timestamp = 0, timeToRespond = 0;
  private int sid = 0;

  @Override
  public void onMessageReceived(RemoteMessage remoteMessage) {

    String from = remoteMessage.getFrom();
    Map<String, String> data = remoteMessage.getData();
    Log.d(TAG, "FCM Message Id: " + remoteMessage.getMessageId());
    Log.d(TAG, "FCM Message From: " + from);
    // Notification message payload
    Log.d(TAG, "FCM Notification Message: " + remoteMessage.getNotification());
    // Data message payload
    Log.d(TAG, "FCM Data Message: " + data);
  }
}
