/*
 * Extension hook for the video encoding file; registerAllExtensions leaves the registry unchanged.
 */
package com.normetra.mobile.network.data;

public final class PbVideoEncodingOuterClass {
  private PbVideoEncodingOuterClass() {}
  public static void registerAllExtensions(
          com.google.protobuf.ExtensionRegistryLite registry) {
  }
}
