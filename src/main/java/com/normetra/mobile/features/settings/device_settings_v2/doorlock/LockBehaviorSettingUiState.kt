/*
 * Models the states of a door lock behavior setting screen: Loading and Error carry no data, while
 * each setting variant supplies option resources typed to its own behavior value.
 */
package com.normetra.mobile.features.settings.device_settings_v2.doorlock

import com.normetra.mobile.core.models.CharSequenceHolder
import com.normetra.mobile.features.settings.device_settings_v2.AutoLock
import com.normetra.mobile.features.settings.device_settings_v2.LockOffBehavior

sealed interface LockBehaviorSettingUiState {
    /**
     * Defaults of an empty list and null texts let Loading and Error, and any variant that skips a
     * property, satisfy the interface without overriding it.
     */
    val resource: List<LockBehaviorItemResource<*>>
        get() = emptyList()
    val sensorName: CharSequenceHolder?
        get() = null
    val header: CharSequenceHolder?
        get() = null
    val headerArg: CharSequenceHolder?
        get() = null

    data object Loading : LockBehaviorSettingUiState
    data object Error : LockBehaviorSettingUiState

    /**
     * The selected behavior here is a plain Boolean, so its resources are typed to Boolean.
     */
    data class HomeAwaySetting(
        val currentBehavior: Boolean,
        override val resource: List<LockBehaviorItemResource<Boolean>>,
        override val sensorName: CharSequenceHolder,
        override val header: CharSequenceHolder,
        override val headerArg: CharSequenceHolder
    ) : LockBehaviorSettingUiState

    data class OffSetting(
        val currentBehavior: LockOffBehavior,
        override val resource: List<LockBehaviorItemResource<LockOffBehavior>>,
        override val sensorName: CharSequenceHolder,
        override val header: CharSequenceHolder,
        override val headerArg: CharSequenceHolder
    ) : LockBehaviorSettingUiState

    /**
     * Keeps originalSetting beside currentBehavior so both values are held at once, and gives
     * rowTitle instead of headerArg, which stays null.
     */
    data class AutoLockSetting(
        val originalSetting: AutoLock,
        val currentBehavior: AutoLock,
        override val resource: List<LockBehaviorItemResource<AutoLock>>,
        override val sensorName: CharSequenceHolder,
        override val header: CharSequenceHolder,
        val rowTitle: CharSequenceHolder
    ) : LockBehaviorSettingUiState
}
