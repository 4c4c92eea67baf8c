package com.normetra.mobile.preferences

/**
 * One preferences document: each key with its stored value.
 */
internal typealias UserSharedPrefData = Map<String, Any>

/**
 * Platform backing store for preference data and legacy lookups.
 */
internal interface PlatformUserPreferences {
    val currentLocationId: String?

    fun getData(locationId: String?): UserSharedPrefData
    fun getValueForLegacyKey(key: String): Any?
    fun setData(locationId: String?, key: String, value: Any?)
}
