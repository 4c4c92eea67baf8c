/*
 * The class cannot be instantiated, and registerAllExtensions has an empty body, so it leaves the
 * registry unchanged.
 */
package com.normetra.mobile.datastore;

import com.google.protobuf.ExtensionRegistryLite;

public final class PbDevicesOuterClass {
    private PbDevicesOuterClass() {
    }

    public static void registerAllExtensions(ExtensionRegistryLite registry) {
    }
}
