/*
 * Offers a static extension-registration hook whose empty body leaves the given registry
 * unchanged.
 */
package com.normetra.mobile.datastore;

import com.google.protobuf.ExtensionRegistryLite;

public final class PbLocationsDetailsOuterClass {
  private PbLocationsDetailsOuterClass() {}
  public static void registerAllExtensions(
      ExtensionRegistryLite registry) {
  }
}
