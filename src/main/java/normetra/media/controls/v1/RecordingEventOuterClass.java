/*
 * Non-instantiable holder whose extension-registration method leaves the given registry unchanged.
 */
package normetra.media.controls.v1;

public final class RecordingEventOuterClass {
    private RecordingEventOuterClass() {}
    public static void registerAllExtensions(
            com.google.protobuf.ExtensionRegistryLite registry) {
    }
}
