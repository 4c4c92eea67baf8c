/*
 * Holds only an extension-registration hook, which adds nothing to the given registry.
 */
package normetra.signal.v1;

import com.google.protobuf.ExtensionRegistryLite;

public final class SignalRequestOuterClass {
    private SignalRequestOuterClass() {
    }

    public static void registerAllExtensions(ExtensionRegistryLite registry) {
    }
}
