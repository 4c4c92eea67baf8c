/*
 * Bundles a camera UUID, mobile device id, sid and minute count into one value.
 */
package com.normetra.mobile.network.telegramservice.requests

data class PushNotificationSnoozeRequest(
    val cameraUuid: String,
    val mobileDeviceId: String,
    val sid: String,
    val minutes: Long
)
