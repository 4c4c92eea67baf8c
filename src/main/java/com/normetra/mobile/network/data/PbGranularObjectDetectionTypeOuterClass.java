/*
 * A non-instantiable holder whose registerAllExtensions call adds nothing to the given registry.
 */
package com.normetra.mobile.network.data;

public final class PbGranularObjectDetectionTypeOuterClass {
    private PbGranularObjectDetectionTypeOuterClass() {
    }
    public static void registerAllExtensions(
            com.google.protobuf.ExtensionRegistryLite registry) {
    }
}
