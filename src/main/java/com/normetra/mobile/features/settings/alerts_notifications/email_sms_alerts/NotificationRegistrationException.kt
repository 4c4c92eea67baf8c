/*
 * Exception that carries an APICallState, so whoever catches it can read that state.
 */
package com.normetra.mobile.features.settings.alerts_notifications.email_sms_alerts

import com.normetra.mobile.data.models.local.APICallState

class NotificationRegistrationException(val apiCallState: APICallState): Exception()
