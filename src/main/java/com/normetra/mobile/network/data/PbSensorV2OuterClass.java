/*
 * Holds a registerAllExtensions hook whose empty body leaves the given registry unchanged.
 */
package com.normetra.mobile.network.data;

import com.google.protobuf.ExtensionRegistryLite;

public final class PbSensorV2OuterClass {
    private PbSensorV2OuterClass() {}
    public static void registerAllExtensions(
            ExtensionRegistryLite registry) {
    }
}
