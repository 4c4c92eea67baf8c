/*
 * Holds paired identifiers for four camera banner states (no battery, critical battery, low
 * battery, poor connection): one for the description text and one for the call to action.
 */
package com.normetra.mobile.features.camera_troubleshoot

object CameraBannersContentfulStringResolver {
    const val NO_BATTERY_DESC_ID = "1FhaRwlOOyRPgj1sTREY07"
    const val NO_BATTERY_CTA_ID = "32toCy7DBHxELKYIRhgGJt"
    const val CRITICAL_BATTERY_DESC_ID = "6ZYJCBnQKLhH0ThqQ0lBBz"
    const val CRITICAL_BATTERY_CTA_ID = "2dXl9aYpBjFSh7XQ34nnRr"
    const val LOW_BATTERY_DESC_ID = "4GywRApDuUIotDQfedQZyM"
    const val LOW_BATTERY_CTA_ID = "29WZe0bqk4nkTghWisKkDA"
    const val POOR_CONNECTION_DESC_ID = "5UXivj6SKYMThX9kV5pv3A"
    const val POOR_CONNECTION_CTA_ID = "1cRytZ2mF1x9aYOybESg5n"
}
