package com.normetra.mobile.network.data;

/**
 * Unlike the other enums here, zero is a real criterion, POWER, so an unset field reads as POWER
 * rather than as unknown.
 */
public enum PbUnmetPerformanceModeCriteria
        implements com.google.protobuf.Internal.EnumLite {
    /**
     * <code>POWER = 0;</code>
     */
    POWER(0),
    /**
     * <code>BATTERY = 1;</code>
     */
    BATTERY(1),
    /**
     * <code>TEMPERATURE = 2;</code>
     */
    TEMPERATURE(2),
    /**
     * <code>UNKNOWN = 9999;</code>
     */
    UNKNOWN(9999),
    /**
     * Differs from UNKNOWN: this entry means a number this build does not recognize, and it has no
     * wire number.
     */
    UNRECOGNIZED(-1),
    ;

    /**
     * <code>POWER = 0;</code>
     */
    public static final int POWER_VALUE = 0;
    /**
     * <code>BATTERY = 1;</code>
     */
    public static final int BATTERY_VALUE = 1;
    /**
     * <code>TEMPERATURE = 2;</code>
     */
    public static final int TEMPERATURE_VALUE = 2;
    /**
     * <code>UNKNOWN = 9999;</code>
     */
    public static final int UNKNOWN_VALUE = 9999;


    /**
     * Throws for UNRECOGNIZED. UNKNOWN returns 9999 normally.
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
    public static PbUnmetPerformanceModeCriteria valueOf(int value) {
        return forNumber(value);
    }

    /**
     * @param value The numeric wire value of the corresponding enum entry.
     * @return The enum associated with the given numeric wire value.
     */
    public static PbUnmetPerformanceModeCriteria forNumber(int value) {
        // The numbers are sparse. Anything outside 0, 1, 2 and 9999, such as 3, returns null.
        switch (value) {
            case 0:
                return POWER;
            case 1:
                return BATTERY;
            case 2:
                return TEMPERATURE;
            case 9999:
                return UNKNOWN;
            default:
                return null;
        }
    }

    public static com.google.protobuf.Internal.EnumLiteMap<PbUnmetPerformanceModeCriteria>
    internalGetValueMap() {
        return internalValueMap;
    }

    private static final com.google.protobuf.Internal.EnumLiteMap<
            PbUnmetPerformanceModeCriteria> internalValueMap =
            new com.google.protobuf.Internal.EnumLiteMap<PbUnmetPerformanceModeCriteria>() {
                @java.lang.Override
                public PbUnmetPerformanceModeCriteria findValueByNumber(int number) {
                    return PbUnmetPerformanceModeCriteria.forNumber(number);
                }
            };

    public static com.google.protobuf.Internal.EnumVerifier
    internalGetVerifier() {
        return PbUnmetPerformanceModeCriteriaVerifier.INSTANCE;
    }

    /**
     * Accepts exactly the numbers forNumber maps, including 9999.
     */
    private static final class PbUnmetPerformanceModeCriteriaVerifier implements
            com.google.protobuf.Internal.EnumVerifier {
        static final com.google.protobuf.Internal.EnumVerifier INSTANCE =
                new PbUnmetPerformanceModeCriteriaVerifier();

        @Override
        public boolean isInRange(int number) {
            return PbUnmetPerformanceModeCriteria.forNumber(number) != null;
        }
    };

    private final int value;

    private PbUnmetPerformanceModeCriteria(int value) {
        this.value = value;
    }
}
