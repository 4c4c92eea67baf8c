/*
 * Tells whether an alert recipient is reached by SMS or by email.
 */
package com.normetra.mobile.models.enums;

public enum RecipientAlertType {
    ALERT_TYPE_SMS,
    ALERT_TYPE_EMAIL
}
