/*
 * Builds the Koin scope for the Wi-Fi setup flow: a parent scope from the caller's ID, qualifier
 * and source, plus separate input, scan and connect scopes, each built from its own source. All
 * three child scopes are linked to the parent through linkToWithLifecycle before the parent is
 * returned, so callers only hold the parent.
 */
package com.normetra.mobile.features.wifi_setup

import com.normetra.mobile.core.extensions.linkToWithLifecycle
import com.normetra.mobile.di.WIFI_SETUP_SCOPE
import com.normetra.mobile.di.WiFiConnectSource
import com.normetra.mobile.di.WiFiInputSource
import com.normetra.mobile.di.WifiScanSource
import com.normetra.mobile.di.WifiSetupSource
import org.koin.core.Koin
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

fun Koin.createWifiSetupFeatureScope(
    scopeID: String,
    source: WifiSetupSource,
    inputSource: WiFiInputSource,
    scanSource: WifiScanSource,
    connectSource: WiFiConnectSource,
    qualifier: Qualifier = WIFI_SETUP_SCOPE
): Scope {
    val wifiSetupFeatureScope = createScope(scopeID, qualifier, source)

    // The child scope IDs are fixed strings; only the parent scope ID comes from the caller.
    val wifiInputScope = createWifiInputFeatureScope(
        "wifi_input_scope_nav_graph_scope",
        inputSource
    )
    val wifiScanScope = createWifiScanFeatureScope(
        "wifi_scan_scope_nav_graph_scope",
        scanSource
    )
    val wifiConnectScope = createWifiConnectFeatureScope(
        "wifi_connect_scope_nav_graph_scope",
        connectSource
    )
    wifiSetupFeatureScope.linkToWithLifecycle(wifiConnectScope)
    wifiSetupFeatureScope.linkToWithLifecycle(wifiInputScope)
    wifiSetupFeatureScope.linkToWithLifecycle(wifiScanScope)

    return wifiSetupFeatureScope
}
