/*
 * Holder class that cannot be instantiated; registerAllExtensions leaves the given registry
 * unchanged.
 */
package com.normetra.mobile.datastore;

import com.google.protobuf.ExtensionRegistryLite;

public final class PbPcsServiceOuterClass {
    private PbPcsServiceOuterClass() {
    }

    public static void registerAllExtensions(ExtensionRegistryLite extensionRegistryLite) {
    }
}
