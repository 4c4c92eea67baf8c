/*
 * Builds the Koin scope for camera Bluetooth onboarding and links it to the scopes it draws on.
 * These are a new scope typed by the content service, plus Bluetooth permission, Wi-Fi input and
 * name-choice scopes. Those three are created from the ids and sources the caller passes in.
 */
package com.normetra.mobile.features.device_setup.camera_setup.ble_onboarding

import com.normetra.mobile.contentful.SSContentfulService
import com.normetra.mobile.core.extensions.linkToWithLifecycle
import com.normetra.mobile.di.BLUETOOTH_PERMISSION_SCOPE
import com.normetra.mobile.di.BluetoothPermissionSource
import com.normetra.mobile.di.CAMERA_BLE_ONBOARDING_SCOPE
import com.normetra.mobile.di.CameraBleOnboardingSource
import com.normetra.mobile.di.CHOOSE_NAME_SCOPE
import com.normetra.mobile.di.ChooseNameSource
import com.normetra.mobile.di.WIFI_INPUT_SCOPE
import com.normetra.mobile.di.WiFiInputSource
import org.koin.core.Koin
import org.koin.core.scope.Scope
import org.koin.mp.KoinPlatformTools
import org.koin.mp.generateId

fun Koin.createCameraBleOnboardingScope(
    scopeID: String,
    blePermissionScopeID: String,
    wiFiInputScopeID: String,
    chooseNameScopeID: String,
    source: CameraBleOnboardingSource,
    bluetoothPermissionSource: BluetoothPermissionSource,
    wiFiInputSource: WiFiInputSource,
    chooseNameSource: ChooseNameSource,
): Scope {
    // The generated id gives each call its own content-service scope instead of reusing an
    // existing one.
    val appScope = createScope<SSContentfulService>(KoinPlatformTools.generateId())
    // Each id passed in must not already be in use, since Koin rejects creating a second scope
    // under an existing id.
    val blePermissionScope = createScope(blePermissionScopeID, BLUETOOTH_PERMISSION_SCOPE, bluetoothPermissionSource)
    val wiFiInputScope = createScope(wiFiInputScopeID, WIFI_INPUT_SCOPE, wiFiInputSource)
    val chooseNameScope = createScope(chooseNameScopeID, CHOOSE_NAME_SCOPE, chooseNameSource)

    val scope = createScope(scopeID, CAMERA_BLE_ONBOARDING_SCOPE, source)
    // Linking lets lookups that fail in the onboarding scope fall through to the four scopes
    // above.
    scope.linkToWithLifecycle(appScope, blePermissionScope, wiFiInputScope, chooseNameScope)
    return scope
}
