/*
 * Identifies which of the two message action buttons was tapped.
 */
package com.normetra.mobile.features.dashboard.inbox.message_details

enum class ActionButtonTapped {
    PRIMARY,
    SECONDARY
}
