/*
 * Extension hook for the unmet performance criteria file; registerAllExtensions leaves the
 * registry unchanged.
 */
package com.normetra.mobile.network.data;

public final class PbUnmetPerformanceModeCriteriaOuterClass {
  private PbUnmetPerformanceModeCriteriaOuterClass() {}
  public static void registerAllExtensions(
          com.google.protobuf.ExtensionRegistryLite registry) {
  }
}
