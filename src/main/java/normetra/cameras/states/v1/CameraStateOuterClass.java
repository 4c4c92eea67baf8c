/*
 * Offers an extension-registration hook whose empty body leaves the given registry unchanged.
 */
package normetra.cameras.states.v1;

import com.google.protobuf.ExtensionRegistryLite;

public final class CameraStateOuterClass {
  private CameraStateOuterClass() {}
  public static void registerAllExtensions(
      ExtensionRegistryLite registry) {
  }
}
