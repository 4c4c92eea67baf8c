/*
 * Holder class with a private constructor; its registerAllExtensions leaves the given registry
 * unchanged.
 */
package com.normetra.mobile.network.data;

import com.google.protobuf.ExtensionRegistryLite;

public final class PbCameraSettingsAdminOuterClass {
    private PbCameraSettingsAdminOuterClass() {
    }

    public static void registerAllExtensions(ExtensionRegistryLite registry) {
    }

}
