/*
 * Registers a Koin scope for the Bluetooth permission flow: the permission manager, repository and
 * analytics are shared within one scope instance, and the view model is built anew on each
 * request. The bindings read a BluetoothPermissionSource attached as the scope's source, so the
 * scope must be created with that source before anything in it is resolved. The source's usage
 * type picks which manager and analytics implementations are built.
 */
package com.normetra.mobile.di

import com.normetra.mobile.bluetooth.permission.BleSdkVersionInterface
import com.normetra.mobile.utils.BluetoothPermissionManager
import com.normetra.mobile.bluetooth.permission.BsBluetoothPermissionManager
import com.normetra.mobile.bluetooth.permission.bleSdkVersionInterface
import com.normetra.mobile.feature.bluetooth_permission.BluetoothPermissionAnalytics
import com.normetra.mobile.feature.bluetooth_permission.BluetoothPermissionRepository
import com.normetra.mobile.feature.bluetooth_permission.BluetoothPermissionViewModel
import com.normetra.mobile.features.bluetooth_permission.BSBluetoothPermissionAnalytics
import com.normetra.mobile.features.bluetooth_permission.BluetoothPermissionRepositoryImpl
import com.normetra.mobile.features.bluetooth_permission.CameraInstallBluetoothPermissionAnalytics
import com.normetra.mobile.features.bluetooth_permission.CameraInstallLegacyPermissionAnalytics
import org.koin.core.module.Module
import org.koin.core.qualifier.StringQualifier
import org.koin.core.qualifier.named
import org.koin.dsl.module

@JvmField
val BLUETOOTH_PERMISSION_SCOPE: StringQualifier = named("bluetooth_permission_scope")

private val bluetoothPermissionModule = module {
    scope(BLUETOOTH_PERMISSION_SCOPE) {
        scoped<BluetoothPermissionManager> {
            // The double-bang throws a NullPointerException when the scope was created without a
            // source, unlike the safe calls in the other bindings.
            val source = getSource<BluetoothPermissionSource>()!!
            if (source.usageType == BluetoothPermissionUsageType.BaseStation) {
                BsBluetoothPermissionManager(
                    source.activity,
                    get(),
                    bleSdkVersionInterface
                )
            } else {
                BluetoothPermissionManager(source.activity, bleSdkVersionInterface)
            }
        }
        scoped<BluetoothPermissionRepository> {
            BluetoothPermissionRepositoryImpl(get())
        }

        scoped<BluetoothPermissionAnalytics> {
            // Binding the usage type in the when subject smart-casts it, so the CameraInstall
            // branch can read its type string.
            when (val usageType = getSource<BluetoothPermissionSource>()?.usageType) {
                BluetoothPermissionUsageType.BaseStation -> {
                    BSBluetoothPermissionAnalytics(get())
                }
                is BluetoothPermissionUsageType.CameraInstall -> {
                    // Camera installs pick analytics by SDK version: the legacy version gets the
                    // legacy class, and any other version gets the regular one.
                    if (bleSdkVersionInterface == BleSdkVersionInterface.LegacyBleSdkVersionImpl) {
                        CameraInstallLegacyPermissionAnalytics(get(), usageType.type)
                    } else {
                        CameraInstallBluetoothPermissionAnalytics(get(), usageType.type)
                    }
                }
                null -> throw IllegalArgumentException("Usage Type value needed for Analytics")
            }
        }

        factory {
            // A factory rather than scoped, so each resolution gets a new view model; the label is
            // null when the scope has no source.
            BluetoothPermissionViewModel(get(), get(), getSource<BluetoothPermissionSource>()?.label)
        }
    }
}

fun getBluetoothPermissionModule(): Module = bluetoothPermissionModule
