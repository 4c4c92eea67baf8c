/*
 * Extension hook for the settings value enum's file; registerAllExtensions leaves the registry
 * unchanged.
 */
package com.normetra.mobile.network.data;

public final class PbSettingsValueOuterClass {
    private PbSettingsValueOuterClass() {
    }

    public static void registerAllExtensions(
            com.google.protobuf.ExtensionRegistryLite registry) {
    }
}
