/*
 * Provides a static extension-registration hook whose empty body leaves the given registry
 * unchanged.
 */
package com.normetra.mobile.network.data;

import com.google.protobuf.ExtensionRegistryLite;

public final class PbCameraStatusOuterClass {
    private PbCameraStatusOuterClass() {}
    public static void registerAllExtensions(
            ExtensionRegistryLite registry) {
    }
}
