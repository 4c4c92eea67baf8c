/*
 * Serves as an uninstantiable holder for an extension-registration hook.
 */
package normetra.media.controls.v1;

public final class TagOuterClass {
  private TagOuterClass() {}
  /**
   * The body is empty, so the registry gains no entries.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }

}
