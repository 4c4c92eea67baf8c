package com.normetra.mobile.features.settings.device_settings_v2.doorlock

import com.normetra.contentful.ContentfulId
import com.normetra.mobile.compose_ui.blueprint.status_indicators.ConnectivityStatus
import com.normetra.mobile.compose_ui.blueprint.status_indicators.PowerStatus
import com.normetra.mobile.compose_ui.utility.ImageResource
import com.normetra.mobile.core.models.CharSequenceHolder
import com.normetra.mobile.features.settings.device_settings_v2.BannerData

/**
 * What the lock settings details screen shows; a null lock serial means the lock is not loaded, and
 * the sections that launch flows for the lock are left out.
 */
data class LockSettingsDetailsUiState(
    val isLoading: Boolean = false,
    val isError: Boolean = false,
    val lockSerial: String? = null,
    val lockName: String? = null,
    val lastLockCalibrationDate: CharSequenceHolder? = null,
    val banner: BannerData? = null,
    val isLockRecalibrationRequired: Boolean = false,
    val inAppLockCalibrationSupported: Boolean = false,
    val onlineSupportUrl: String? = null,
    val installInstructionsContentfulId: ContentfulId? = null,
    val lockOffBehavior: CharSequenceHolder? = null,
    val lockHomeBehavior: CharSequenceHolder? = null,
    val lockAwayBehavior: CharSequenceHolder? = null,
    val autoLock: CharSequenceHolder? = null,
    val isFavorite: Boolean = false,
    val canFavorite: Boolean = false,
    val syncedEntrySensorSerial: String? = null,
    val syncedPinPadSerial: String? = null,
    val deviceIcon: ImageResource? = null,
    val isRemovingDevice: Boolean = false,
    val canRemoveDevice: Boolean = false,
    val events: List<LockSettingUiEvent> = emptyList(),
    val powerStatus: PowerStatus? = null,
    val connectivityStatus: ConnectivityStatus? = null,
)
