/*
 * Class with no instances whose registerAllExtensions leaves the registry unchanged.
 */
package com.normetra.mobile.network.data;

public final class PbCameraCurrentStateOuterClass {
  private PbCameraCurrentStateOuterClass() {}
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }
}
