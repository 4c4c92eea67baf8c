/*
 * Holds the single favorite flag shown once the setting has loaded.
 */
package com.normetra.mobile.features.settings.device_settings_v2.doorlock

data class LockFavoriteSettingUi(
    val isFavorite: Boolean
)
