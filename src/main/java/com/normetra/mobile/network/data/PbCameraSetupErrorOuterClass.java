/*
 * Exposes an empty extension-registration hook, so any registry passed in is left unchanged; the
 * private constructor blocks instances.
 */
package com.normetra.mobile.network.data;

public final class PbCameraSetupErrorOuterClass {
    private PbCameraSetupErrorOuterClass() {}
    public static void registerAllExtensions(
            com.google.protobuf.ExtensionRegistryLite registry) {
    }
}
