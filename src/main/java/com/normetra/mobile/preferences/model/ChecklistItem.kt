package com.normetra.mobile.preferences.model

/**
 * Interface for defining a checklist item. Each item has a unique key, rows for displaying the item,
 * a priority for sorting, and a deep link URL for navigation.
 *
 * Usage:
 * Create an enum class that implements this interface to define checklist items.
 */
interface ChecklistItem {
    /**
     * Unique identifier for the checklist item
     */
    val key: String

    /**
     * ID of the row used to display the checklist item header
     */
    val rowHeaderId: String

    /**
     * ID of the row used to display the checklist item body.
     */
    val rowBodyId: String

    /**
     * Priority for sorting, used to determine the order of checklist items
     */
    val priority: Int

    /**
     * Deep link URL for checklist deep link navigation
     */
    val deepLinkUrl: String
}
