/*
 * Holder class that cannot be instantiated; registerAllExtensions accepts a registry and adds
 * nothing to it.
 */
package com.normetra.mobile.network.data;

import com.google.protobuf.ExtensionRegistryLite;

public final class PbCameraResolutionOuterClass {
  private PbCameraResolutionOuterClass() {}
  public static void registerAllExtensions(
      ExtensionRegistryLite registry) {
  }
}
