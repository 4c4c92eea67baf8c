/*
 * Offers a static extension-registration hook whose empty body leaves the registry unchanged.
 */
package normetra.cameras.messages.v1;

public final class CameraMessageOuterClass {
  private CameraMessageOuterClass() {}
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }
}
