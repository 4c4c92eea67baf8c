/*
 * Uninstantiable holder whose extension registration method leaves the given registry unchanged.
 */
package com.normetra.mobile.datastore;

public final class PbUserAccountOuterClass {
  private PbUserAccountOuterClass() {}
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }
}
