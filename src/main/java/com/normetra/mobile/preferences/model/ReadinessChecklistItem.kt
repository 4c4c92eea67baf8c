/*
 * Defines the fixed set of readiness checklist entries, each pairing a string key with content IDs
 * for its row header and body, a display priority and a deep link to open. The enum meets the
 * ChecklistItem contract by exposing its private value through key, so callers read that string
 * rather than the constant name.
 */
package com.normetra.mobile.preferences.model

enum class ReadinessChecklistItem(
    private val value: String,
    override val rowHeaderId: String,
    override val rowBodyId: String,
    override val priority: Int,
    override val deepLinkUrl: String
) : ChecklistItem {

    /**
     * Priorities run from 1 to 7 in declaration order, so each priority here equals ordinal plus
     * one; for example, ARM_SYSTEM_FOR_FIRST_TIME has ordinal 1 and priority 2.
     */
    ENABLE_PUSH_NOTIFICATIONS(
        value = "enablePushNotifications",
        rowHeaderId = "1rRC9KWxAS8hHYQTiFoXfD",
        rowBodyId = "kv3ocu1EFV7gn0BZgQJ3Z",
        priority = 1,
        deepLinkUrl = "https://mobileapp.example/push-notification-settings"
    ),
    ARM_SYSTEM_FOR_FIRST_TIME(
        value = "armSystemForFirstTime",
        rowHeaderId = "13Q0hqoqLrTg0nqvrz3rOz",
        rowBodyId = "15WHumfitB5k9eGA43fXSg",
        priority = 2,
        deepLinkUrl = "https://mobileapp.example/contentful?id=144oL5kdXKyIc6cKPgpOfr"
    ),
    /**
     * Shares its deep link with ENABLE_PUSH_NOTIFICATIONS, so both rows open the same destination.
     */
    ENABLE_CRITICAL_ALERTS(
        value = "enableCriticalAlerts",
        rowHeaderId = "4z4zPYoB5OMDjlAAAS4Ezw",
        rowBodyId = "40FF11aADraEVoLi8mbjEq",
        priority = 3,
        deepLinkUrl = "https://mobileapp.example/push-notification-settings"
    ),
    ADD_TWO_PRIMARY_CONTACT(
        value = "addTwoPrimaryContact",
        rowHeaderId = "5NEc3ExiSfDxbwi7H30WSh",
        rowBodyId = "5hwmpadwxcdNdgOK6AGIYu",
        priority = 4,
        deepLinkUrl = "https://mobileapp.example/primary-contacts"
    ),
    VISIT_LEARNING_CENTER(
        value = "visitLearningCenter",
        rowHeaderId = "34g6RhZyfZEHyGR8ZJRqO6",
        rowBodyId = "1ejFE7nsepno1DeYEWG72d",
        priority = 5,
        deepLinkUrl = "https://mobileapp.example/learning-center"
    ),
    MEMORIZE_SAFE_WORD(
        value = "memorizeSafeWord",
        rowHeaderId = "1JwMzNcje7jrUxSipmGIUC",
        rowBodyId = "7856G6JQIIKzLPXZg0uIcD",
        priority = 6,
        deepLinkUrl = "https://mobileapp.example/safeword"
    ),
    CREATE_ARMING_REMINDER(
        value = "createArmingReminder",
        rowHeaderId = "1A3zU7TG7dJm1S9HjUcQLC",
        rowBodyId = "uWIo1Br4zlgnM30bB1xIL",
        priority = 7,
        deepLinkUrl = "https://mobileapp.example/create-arming-reminder"
    )
    ;

    /**
     * Key is the camelCase value string, not the constant name, so ENABLE_PUSH_NOTIFICATIONS
     * yields enablePushNotifications.
     */
    override val key: String
        get() = value
}
