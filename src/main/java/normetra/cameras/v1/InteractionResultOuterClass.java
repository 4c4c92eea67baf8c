/*
 * Holder for this enum's proto file; registerAllExtensions adds nothing to the registry.
 */
package normetra.cameras.v1;

public final class InteractionResultOuterClass {
    private InteractionResultOuterClass() {
    }

    public static void registerAllExtensions(com.google.protobuf.ExtensionRegistryLite registry) {
    }
}
