/*
 * Offers an extension-registration hook whose body leaves the given registry unchanged.
 */
package normetra.cameras.states.v1;

public final class RoomStateOuterClass {
  private RoomStateOuterClass() {}
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }
}
