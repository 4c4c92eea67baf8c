/*
 * Uninstantiable holder whose extension registration method leaves the given registry unchanged.
 */
package com.normetra.mobile.datastore;

public final class PbSubscriptionsOuterClass {
  private PbSubscriptionsOuterClass() {}
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }
}
