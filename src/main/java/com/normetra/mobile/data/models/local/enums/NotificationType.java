package com.normetra.mobile.data.models.local.enums;

/**
 * An enum that holds the types of notifications that can be configured.
 */
public enum NotificationType {
    SMS("sms"),
    EMAIL("email");

    private final String notificationType;

    NotificationType(String notificationType) {
        this.notificationType = notificationType;
    }

    public String getNotificationTypeAsAString() {
        return this.notificationType;
    }
}
