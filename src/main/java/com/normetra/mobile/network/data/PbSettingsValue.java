package com.normetra.mobile.network.data;

/**
 * Settings values as carried on the wire. The numbers are part of the wire format, so existing
 * entries must never be renumbered or reused.
 */
public enum PbSettingsValue
        implements com.google.protobuf.Internal.EnumLite {
    /**
     * <code>UNKNOWN_SETTINGS_VALUE = 0;</code>
     */
    UNKNOWN_SETTINGS_VALUE(0),
    /**
     * <code>SETTINGS_ON = 1;</code>
     */
    SETTINGS_ON(1),
    /**
     * <code>SETTINGS_OFF = 2;</code>
     */
    SETTINGS_OFF(2),
    /**
     * <code>SETTINGS_AUTO = 3;</code>
     */
    SETTINGS_AUTO(3),
    /**
     * <code>SETTINGS_LOW = 4;</code>
     */
    SETTINGS_LOW(4),
    /**
     * <code>SETTINGS_MEDIUM = 5;</code>
     */
    SETTINGS_MEDIUM(5),
    /**
     * <code>SETTINGS_HIGH = 6;</code>
     */
    SETTINGS_HIGH(6),
    /**
     * <code>SETTINGS_CUSTOM = 7;</code>
     */
    SETTINGS_CUSTOM(7),
    /**
     * Stands in for a wire number this build does not know. It has no number of its own, and
     * getNumber throws for it.
     */
    UNRECOGNIZED(-1),
    ;

    /**
     * <code>UNKNOWN_SETTINGS_VALUE = 0;</code>
     */
    public static final int UNKNOWN_SETTINGS_VALUE_VALUE = 0;
    /**
     * <code>SETTINGS_ON = 1;</code>
     */
    public static final int SETTINGS_ON_VALUE = 1;
    /**
     * <code>SETTINGS_OFF = 2;</code>
     */
    public static final int SETTINGS_OFF_VALUE = 2;
    /**
     * <code>SETTINGS_AUTO = 3;</code>
     */
    public static final int SETTINGS_AUTO_VALUE = 3;
    /**
     * <code>SETTINGS_LOW = 4;</code>
     */
    public static final int SETTINGS_LOW_VALUE = 4;
    /**
     * <code>SETTINGS_MEDIUM = 5;</code>
     */
    public static final int SETTINGS_MEDIUM_VALUE = 5;
    /**
     * <code>SETTINGS_HIGH = 6;</code>
     */
    public static final int SETTINGS_HIGH_VALUE = 6;
    /**
     * <code>SETTINGS_CUSTOM = 7;</code>
     */
    public static final int SETTINGS_CUSTOM_VALUE = 7;


    /**
     * Throws IllegalArgumentException for UNRECOGNIZED, so callers that may hold an unknown value
     * must check for it before serializing or comparing numbers.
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
    public static PbSettingsValue valueOf(int value) {
        return forNumber(value);
    }

    /**
     * @param value The numeric wire value of the corresponding enum entry.
     * @return The enum associated with the given numeric wire value.
     */
    public static PbSettingsValue forNumber(int value) {
        // Returns null for any number outside 0 to 7, for example 8 or -1, rather than
        // UNRECOGNIZED. Callers must handle null.
        switch (value) {
            case 0:
                return UNKNOWN_SETTINGS_VALUE;
            case 1:
                return SETTINGS_ON;
            case 2:
                return SETTINGS_OFF;
            case 3:
                return SETTINGS_AUTO;
            case 4:
                return SETTINGS_LOW;
            case 5:
                return SETTINGS_MEDIUM;
            case 6:
                return SETTINGS_HIGH;
            case 7:
                return SETTINGS_CUSTOM;
            default:
                return null;
        }
    }

    public static com.google.protobuf.Internal.EnumLiteMap<PbSettingsValue>
    internalGetValueMap() {
        return internalValueMap;
    }

    private static final com.google.protobuf.Internal.EnumLiteMap<
            PbSettingsValue> internalValueMap =
            new com.google.protobuf.Internal.EnumLiteMap<PbSettingsValue>() {
                @java.lang.Override
                public PbSettingsValue findValueByNumber(int number) {
                    return PbSettingsValue.forNumber(number);
                }
            };

    public static com.google.protobuf.Internal.EnumVerifier
    internalGetVerifier() {
        return PbSettingsValueVerifier.INSTANCE;
    }

    /**
     * The parser uses this check to decide whether a number is a known value. It must stay in step
     * with forNumber, which it does by calling it.
     */
    private static final class PbSettingsValueVerifier implements
            com.google.protobuf.Internal.EnumVerifier {
        static final com.google.protobuf.Internal.EnumVerifier INSTANCE =
                new PbSettingsValueVerifier();

        @Override
        public boolean isInRange(int number) {
            return PbSettingsValue.forNumber(number) != null;
        }
    };

    private final int value;

    private PbSettingsValue(int value) {
        this.value = value;
    }
}
