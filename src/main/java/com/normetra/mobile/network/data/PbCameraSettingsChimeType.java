/*
 * Maps the chime type wire numbers 0 through 3 to enum constants for the protobuf lite runtime.
 * forNumber does the lookup with a chain of comparisons. valueOf, the value map and the verifier
 * all go through forNumber, so they agree on which numbers exist. getNumber reverses the mapping
 * for every constant except the UNRECOGNIZED placeholder.
 */
package com.normetra.mobile.network.data;

import com.google.protobuf.Internal;

public enum PbCameraSettingsChimeType implements Internal.EnumLite {
    UNKNOWN_CHIME_TYPE(0),
    MECHANICAL(1),
    DIGITAL(2),
    NO_CHIME(3),
    /**
     * Stores -1 but is never produced by forNumber, since forNumber(-1) returns null.
     */
    UNRECOGNIZED(-1);

    public static final int DIGITAL_VALUE = 2;
    public static final int MECHANICAL_VALUE = 1;
    public static final int NO_CHIME_VALUE = 3;
    public static final int UNKNOWN_CHIME_TYPE_VALUE = 0;
    private static final Internal.EnumLiteMap<PbCameraSettingsChimeType> internalValueMap = new Internal.EnumLiteMap<PbCameraSettingsChimeType>() {
        @Override // com.google.protobuf.Internal.EnumLiteMap
        public PbCameraSettingsChimeType findValueByNumber(int number) {
            return PbCameraSettingsChimeType.forNumber(number);
        }
    };
    private final int value;

    public final int getNumber() {
        // Any constant other than UNRECOGNIZED returns its stored number, so DIGITAL gives 2;
        // UNRECOGNIZED throws instead.
        if (this != UNRECOGNIZED) {
            return this.value;
        }
        throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
    }

    @Deprecated
    public static PbCameraSettingsChimeType valueOf(int value) {
        return forNumber(value);
    }

    public static PbCameraSettingsChimeType forNumber(int value) {
        if (value == 0) {
            return UNKNOWN_CHIME_TYPE;
        }
        if (value == 1) {
            return MECHANICAL;
        }
        if (value == 2) {
            return DIGITAL;
        }
        // Every number other than 0, 1 or 2 reaches this test. Only 3 passes it and returns
        // NO_CHIME, so forNumber(4) or forNumber(-1) returns null.
        if (value != 3) {
            return null;
        }
        return NO_CHIME;
    }

    public static Internal.EnumLiteMap<PbCameraSettingsChimeType> internalGetValueMap() {
        return internalValueMap;
    }

    public static Internal.EnumVerifier internalGetVerifier() {
        return PbCameraSettingsChimeTypeVerifier.INSTANCE;
    }

    private static final class PbCameraSettingsChimeTypeVerifier implements Internal.EnumVerifier {
        static final Internal.EnumVerifier INSTANCE = new PbCameraSettingsChimeTypeVerifier();

        private PbCameraSettingsChimeTypeVerifier() {
        }

        @Override // com.google.protobuf.Internal.EnumVerifier
        public boolean isInRange(int number) {
            // True exactly for 0 through 3, the only numbers for which forNumber returns a
            // constant.
            return PbCameraSettingsChimeType.forNumber(number) != null;
        }
    }

    private PbCameraSettingsChimeType(int value) {
        this.value = value;
    }
}
