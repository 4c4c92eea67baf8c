/*
 * Extension hook for the shutter state file; registerAllExtensions leaves the registry unchanged.
 */
package com.normetra.mobile.network.data;

public final class PbShutterStateOuterClass {
  private PbShutterStateOuterClass() {}
  public static void registerAllExtensions(
          com.google.protobuf.ExtensionRegistryLite registry) {
  }
}
