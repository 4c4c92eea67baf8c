package com.normetra.mobile.network.data;

/**
 * Protobuf enum {@code PbGranularObjectDetectionType}
 */
public enum PbGranularObjectDetectionType
        implements com.google.protobuf.Internal.EnumLite {
    /**
     * HUMAN is 0, so an unset or default value reads as HUMAN, not ALL.
     */
    HUMAN(0),
    PACKAGE(1),
    ALL(2),
    /**
     * Sentinel for numbers outside 0..2. getNumber throws on it.
     */
    UNRECOGNIZED(-1),
    ;

    /**
     * <code>HUMAN = 0;</code>
     */
    public static final int HUMAN_VALUE = 0;
    /**
     * <code>PACKAGE = 1;</code>
     */
    public static final int PACKAGE_VALUE = 1;
    /**
     * <code>ALL = 2;</code>
     */
    public static final int ALL_VALUE = 2;


    @java.lang.Override
    public final int getNumber() {
        // Throws rather than inventing a number, so an unknown value is never reserialized as a
        // wrong one.
        if (this == UNRECOGNIZED) {
            throw new java.lang.IllegalArgumentException(
                    "Can't get the number of an unknown enum value.");
        }
        return value;
    }

    /**
     * @param value The numeric wire value of the corresponding enum entry.
     * @return The enum associated with the given numeric wire value.
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @java.lang.Deprecated
    public static PbGranularObjectDetectionType valueOf(int value) {
        return forNumber(value);
    }

    /**
     * @param value The numeric wire value of the corresponding enum entry.
     * @return The enum associated with the given numeric wire value.
     */
    public static PbGranularObjectDetectionType forNumber(int value) {
        // Only 0, 1 and 2 map; any other number, -1 included, yields null.
        switch (value) {
            case 0:
                return HUMAN;
            case 1:
                return PACKAGE;
            case 2:
                return ALL;
            default:
                return null;
        }
    }

    public static com.google.protobuf.Internal.EnumLiteMap<PbGranularObjectDetectionType>
    internalGetValueMap() {
        return internalValueMap;
    }
    private static final com.google.protobuf.Internal.EnumLiteMap<
            PbGranularObjectDetectionType> internalValueMap =
            new com.google.protobuf.Internal.EnumLiteMap<PbGranularObjectDetectionType>() {
                @java.lang.Override
                public PbGranularObjectDetectionType findValueByNumber(int number) {
                    return PbGranularObjectDetectionType.forNumber(number);
                }
            };

    public static com.google.protobuf.Internal.EnumVerifier
    internalGetVerifier() {
        return PbGranularObjectDetectionTypeVerifier.INSTANCE;
    }

    /**
     * The parser asks this verifier whether a wire number is known; it agrees with forNumber by
     * delegating to it.
     */
    private static final class PbGranularObjectDetectionTypeVerifier implements
            com.google.protobuf.Internal.EnumVerifier {
        static final com.google.protobuf.Internal.EnumVerifier INSTANCE = new PbGranularObjectDetectionTypeVerifier();

        @java.lang.Override
        public boolean isInRange(int number) {
            return PbGranularObjectDetectionType.forNumber(number) != null;
        }
    };

    private final int value;

    private PbGranularObjectDetectionType(int value) {
        this.value = value;
    }

    // @@protoc_insertion_point(enum_scope:PbGranularObjectDetectionType)
}
