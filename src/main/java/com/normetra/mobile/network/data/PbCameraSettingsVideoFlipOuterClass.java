/*
 * Provides a static extension-registration entry point that adds nothing to the registry and
 * cannot be instantiated.
 */
package com.normetra.mobile.network.data;

public final class PbCameraSettingsVideoFlipOuterClass {

    private PbCameraSettingsVideoFlipOuterClass() {}
    public static void registerAllExtensions(
            com.google.protobuf.ExtensionRegistryLite registry) {
    }
}
