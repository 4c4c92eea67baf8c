/*
 * Extension hook for the sensor message's file; registerAllExtensions leaves the registry
 * unchanged.
 */
package com.normetra.mobile.network.data;

public final class PbSensorV3OuterClass {
  private PbSensorV3OuterClass() {}
  public static void registerAllExtensions(
          com.google.protobuf.ExtensionRegistryLite registry) {
  }
}
