/*
 * Provides a registerAllExtensions hook that adds nothing, because its body is empty.
 */
package normetra.cameras.states.v1;

import com.google.protobuf.ExtensionRegistryLite;

public final class ClientStateOuterClass {
  private ClientStateOuterClass() {}
  public static void registerAllExtensions(
      ExtensionRegistryLite registry) {
  }
}
