package com.normetra.mobile.network.data;

/**
 * Shutter states as carried on the wire. Existing numbers must keep their meaning.
 */
public enum PbShutterState
        implements com.google.protobuf.Internal.EnumLite {
    /**
     * <code>UNKNOWN_SHUTTER_STATE = 0;</code>
     */
    UNKNOWN_SHUTTER_STATE(0),
    /**
     * <code>OPEN = 1;</code>
     */
    OPEN(1),
    /**
     * <code>ALARM_ONLY = 2;</code>
     */
    ALARM_ONLY(2),
    /**
     * Represents a wire number this build does not know. getNumber throws for it.
     */
    UNRECOGNIZED(-1),
    ;

    /**
     * <code>UNKNOWN_SHUTTER_STATE = 0;</code>
     */
    public static final int UNKNOWN_SHUTTER_STATE_VALUE = 0;
    /**
     * <code>OPEN = 1;</code>
     */
    public static final int OPEN_VALUE = 1;
    /**
     * <code>ALARM_ONLY = 2;</code>
     */
    public static final int ALARM_ONLY_VALUE = 2;


    /**
     * Throws for UNRECOGNIZED, because that entry has no real wire number.
     */
    @Override
    public final int getNumber() {
        if (this == UNRECOGNIZED) {
            throw new java.lang.IllegalArgumentException(
                    "Can't get the number of an unknown enum value.");
        }
        return value;
    }

    /**
     * @param value The number of the enum to look for.
     * @return The enum associated with the given number.
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @java.lang.Deprecated
    public static PbShutterState valueOf(int value) {
        return forNumber(value);
    }

    /**
     * @param value The numeric wire value of the corresponding enum entry.
     * @return The enum associated with the given numeric wire value.
     */
    public static PbShutterState forNumber(int value) {
        // Any number other than 0, 1 or 2 maps to null, not UNRECOGNIZED.
        switch (value) {
            case 0:
                return UNKNOWN_SHUTTER_STATE;
            case 1:
                return OPEN;
            case 2:
                return ALARM_ONLY;
            default:
                return null;
        }
    }

    public static com.google.protobuf.Internal.EnumLiteMap<PbShutterState>
    internalGetValueMap() {
        return internalValueMap;
    }

    private static final com.google.protobuf.Internal.EnumLiteMap<
            PbShutterState> internalValueMap =
            new com.google.protobuf.Internal.EnumLiteMap<PbShutterState>() {
                @java.lang.Override
                public PbShutterState findValueByNumber(int number) {
                    return PbShutterState.forNumber(number);
                }
            };

    public static com.google.protobuf.Internal.EnumVerifier
    internalGetVerifier() {
        return PbShutterStateVerifier.INSTANCE;
    }

    /**
     * A number is accepted only when forNumber knows it, so adding a state means adding a case
     * there.
     */
    private static final class PbShutterStateVerifier implements
            com.google.protobuf.Internal.EnumVerifier {
        static final com.google.protobuf.Internal.EnumVerifier INSTANCE =
                new PbShutterStateVerifier();

        @Override
        public boolean isInRange(int number) {
            return PbShutterState.forNumber(number) != null;
        }
    };

    private final int value;

    private PbShutterState(int value) {
        this.value = value;
    }
}
