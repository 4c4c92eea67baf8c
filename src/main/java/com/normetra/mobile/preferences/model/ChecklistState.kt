package com.normetra.mobile.preferences.model

import com.normetra.mobile.preferences.UserPreferenceType

/**
 * State of a [UserPreferenceType.Checklist] that provides type-safe access to checklist items
 * marked as completed by the user. The state stores item keys mapped to completion status and
 * allows querying which items are available with type-safe [ChecklistItem] instances.
 *
 * @property list The checklist definition containing all available items.
 * @property map Internal mutable map storing item keys (as String) to completion status (Boolean).
 */
data class ChecklistState<Item : ChecklistItem>(
    internal val list: UserPreferenceType.Checklist<Item>,
    internal val map: MutableMap<String, Any>
) {
    /**
     * Gets all checklist items that are available in the current state, sorted by priority.
     *
     * Returns items whose key exists in the internal map, regardless of completion status.
     *
     * @return List of available items sorted by priority in ascending order
     */
    fun getAvailableListItems(): List<Item> {
        // Items are matched by key, so a stored key with no matching enum entry is dropped instead
        // of failing.
        val itemsByKey = list.allListItems.associateBy { it.key }
        // Order comes only from priority, never from map insertion order; entries with equal
        // priority keep their map order.
        return map.keys.mapNotNull { itemsByKey[it] }
            .sortedBy { it.priority }
    }

    /**
     * Marks a checklist item as complete by setting its Boolean value to true
     * in the raw map.
     *
     * @param item The checklist item to mark as complete
     */
    fun markAsComplete(item: Item) {
        // The key is added if it was absent, so marking an item complete also makes it available.
        map[item.key] = true
    }

    /**
     * Checks if a specific checklist item is marked as completed.
     *
     * @param item The checklist item to check
     * @return `true` if the item is marked as completed, `false` otherwise
     */
    fun isComplete(item: Item): Boolean = map[item.key] as? Boolean ?: false

    companion object {
        /**
         * Internal factory method to create a ChecklistState from a list definition and raw preference map.
         *
         * Copies the raw `Map<String, Any>` from the user preferences into a mutable map
         * backing a typed `ChecklistState<Item>`.
         *
         * @param list The checklist definition containing the available items
         * @param map The raw preference map
         * @return A new `ChecklistState<Item>` instance
         */
        @Suppress("unused")
        internal fun <Item : ChecklistItem> from(
            list: UserPreferenceType.Checklist<Item>,
            map: Map<String, Any>
        ): ChecklistState<Item> {
            // The map is copied, so later markAsComplete calls never write through to the caller's
            // map.
            return ChecklistState(
                list = list,
                map = map.toMutableMap()
            )
        }
    }
}
