/*
 * Wraps a device id string so that it cannot be passed where a plain String is expected.
 */
package com.normetra.mobile.data.repositories.notifications

@JvmInline
value class NotificationDeviceId(val value: String)
