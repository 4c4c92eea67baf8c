/*
 * Defines the six outdoor protection checklist items as ChecklistItem constants, each supplying a
 * stored key, header and body row ids, a sort priority and a deep link. ChecklistState matches the
 * keys in its preference map to these constants by key and sorts the matches by priority, so keys
 * must stay unique and stable.
 */
package com.normetra.mobile.preferences.model

/**
 * Checklist for Outdoor Protection Enrollment.
 *
 * @param value The checklist item value
 * @param deeplink The deep link URL for checklist deep link navigation
 */
enum class OutdoorMonitoringChecklistItem(
    private val value: String,
    override val rowHeaderId: String,
    override val rowBodyId: String,
    override val priority: Int,
    private val deeplink: String
) : ChecklistItem {
    /**
     * Priority 1 puts this item first when ChecklistState sorts available items in ascending
     * order.
     */
    ENABLE_PUSH_NOTIFICATIONS(
        value = "enablePushNotifications",
        rowHeaderId = "6kwEftnco8ZDkvqpWN9KlT",
        rowBodyId = "3xGXUMNy3cNPw8ZH2kNXj9",
        priority = 1,
        deeplink = "https://mobileapp.example/push-notification-settings"
    ),
    ADD_TWO_PRIMARY_CONTACT(
        value = "addTwoPrimaryContact",
        rowHeaderId = "5cCJlOvUP8y3TnAxWHXynX",
        rowBodyId = "4aPEKUjNlXv3nJuyEDTpuy",
        priority = 2,
        deeplink = "https://mobileapp.example/primary-contacts"
    ),
    SET_UP_OUTDOOR_CAMERA(
        value = "setUpOutdoorCamera",
        rowHeaderId = "52jLxCaevtPAl2oyTeMSBf",
        rowBodyId = "4B7CXE4NDsya5tsFEP1XZD",
        priority = 3,
        deeplink = "https://mobileapp.example/setup-a-camera?model=olympus"
    ),
    ENROLL_IN_OUTDOOR_PROTECTION(
        value = "enrollInOutdoorProtection",
        rowHeaderId = "TG24jcyn06gFw1rj0x6oZ",
        rowBodyId = "4uy2hg4ANOJdfX850a02i5",
        priority = 4,
        deeplink = "https://mobileapp.example/odmon-enrollment-management"
    ),
    ARM_SYSTEM_OVERNIGHT(
        value = "armSystemOvernight",
        rowHeaderId = "2Jypqqde9slt2arnfJeocG",
        rowBodyId = "5jOIMUJGrYtKHyGHHABjqH",
        priority = 5,
        deeplink = "https://mobileapp.example/overview"
    ),
    CUSTOMIZE_ACTIVITY_ZONES(
        value = "customizeActivityZones",
        rowHeaderId = "3f7NqsAjlfgLhn3L0ld233",
        rowBodyId = "6iEE5ASApaz9llQIMRWMoo",
        priority = 6,
        deeplink = "https://mobileapp.example/camera-settings"
    );

    /**
     * Completion is stored and looked up under this string, so if a value changes, existing map
     * entries match no item: getAvailableListItems drops them and isComplete returns false.
     */
    override val key: String
        get() = value

    /**
     * Exposes the private deeplink through the interface unchanged, query string included.
     */
    override val deepLinkUrl: String
        get() = deeplink
}
