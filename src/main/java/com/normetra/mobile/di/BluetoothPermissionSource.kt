/*
 * Holds the activity, usage type and label that the Bluetooth permission scope reads as its
 * source.
 */
package com.normetra.mobile.di

import android.app.Activity
import com.normetra.mobile.core.models.CharSequenceHolder

data class BluetoothPermissionSource(val activity: Activity,
                                     val usageType: BluetoothPermissionUsageType,
                                     val label: CharSequenceHolder)
