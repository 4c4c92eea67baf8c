/*
 * Holder class with a private constructor; registerAllExtensions adds nothing to the registry
 * passed in.
 */
package com.normetra.mobile.network.data;

import com.google.protobuf.ExtensionRegistryLite;

public final class PbCameraSettingsChimeTypeOuterClass {
    private PbCameraSettingsChimeTypeOuterClass() {
    }

    public static void registerAllExtensions(ExtensionRegistryLite registry) {
    }

}
