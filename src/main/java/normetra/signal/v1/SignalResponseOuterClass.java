/*
 * Offers a static extension-registration hook that adds nothing to the given registry.
 */
package normetra.signal.v1;

public final class SignalResponseOuterClass {
  private SignalResponseOuterClass() {}
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }
}
