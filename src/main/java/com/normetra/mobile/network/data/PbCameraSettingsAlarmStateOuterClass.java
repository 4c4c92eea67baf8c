/*
 * Non-instantiable holder whose registerAllExtensions takes a registry and registers nothing into
 * it.
 */
package com.normetra.mobile.network.data;

import com.google.protobuf.ExtensionRegistryLite;

public final class PbCameraSettingsAlarmStateOuterClass {
    private PbCameraSettingsAlarmStateOuterClass() {
    }

    public static void registerAllExtensions(ExtensionRegistryLite registry) {
    }

}
