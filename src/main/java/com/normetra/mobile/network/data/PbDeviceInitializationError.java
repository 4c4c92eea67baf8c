/*
 * Lists the numbered outcomes of device initialization, from SUCCESS through Wi-Fi, login,
 * provisioning, timeout, battery and health errors, and maps wire numbers both ways. getNumber
 * turns a constant into its number, while forNumber turns a number back into a constant or null.
 * The value map and the verifier both delegate to forNumber, so lookups and range checks always
 * agree. UNRECOGNIZED, carrying -1, is the constant the protobuf runtime uses for a number not
 * listed here, and it has no usable number of its own.
 */
package com.normetra.mobile.network.data;

public enum PbDeviceInitializationError
        implements com.google.protobuf.Internal.EnumLite {
    /**
     * Number 0, the protobuf default for an unset enum field, maps to the unknown constant, not to
     * SUCCESS.
     */
    UNKNOWN_DEVICE_INITIALIZATION_ERROR(0),
    SUCCESS(1),
    ERROR_WIFI_AP(2),
    ERROR_WIFI_CREDENTIALS(3),
    ERROR_WIFI_INTERNET(4),
    ERROR_LOGIN_CONNECT(5),
    ERROR_DEVICE_NOT_PROVISIONED(6),
    ERROR_SDIO_COMMUNICATION(7),
    ERROR_UART_COMMUNICATION(8),
    ERROR_PROVISIONING_CSR(9),
    ERROR_PROVISIONING_AWS_CA(10),
    ERROR_PROVISIONING_REGION(11),
    ERROR_PROVISIONING_ALLOCATOR(12),
    ERROR_PROVISIONING_PRIVATE_KEY(13),
    TIME_OUT(14),
    PENDING(15),
    BATTERY_EMPTY(16),
    ERROR_HEALTH_RECOVERABLE(17),
    ERROR_HEALTH_UNRECOVERABLE(18),
    /**
     * forNumber never returns this constant and getNumber refuses it, so -1 never goes onto the
     * wire through this enum.
     */
    UNRECOGNIZED(-1),
    ;

    /**
     * <code>UNKNOWN_DEVICE_INITIALIZATION_ERROR = 0;</code>
     */
    public static final int UNKNOWN_DEVICE_INITIALIZATION_ERROR_VALUE = 0;
    /**
     * <code>SUCCESS = 1;</code>
     */
    public static final int SUCCESS_VALUE = 1;
    /**
     * <code>ERROR_WIFI_AP = 2;</code>
     */
    public static final int ERROR_WIFI_AP_VALUE = 2;
    /**
     * <code>ERROR_WIFI_CREDENTIALS = 3;</code>
     */
    public static final int ERROR_WIFI_CREDENTIALS_VALUE = 3;
    /**
     * <code>ERROR_WIFI_INTERNET = 4;</code>
     */
    public static final int ERROR_WIFI_INTERNET_VALUE = 4;
    /**
     * <code>ERROR_LOGIN_CONNECT = 5;</code>
     */
    public static final int ERROR_LOGIN_CONNECT_VALUE = 5;
    /**
     * <code>ERROR_DEVICE_NOT_PROVISIONED = 6;</code>
     */
    public static final int ERROR_DEVICE_NOT_PROVISIONED_VALUE = 6;
    /**
     * <code>ERROR_SDIO_COMMUNICATION = 7;</code>
     */
    public static final int ERROR_SDIO_COMMUNICATION_VALUE = 7;
    /**
     * <code>ERROR_UART_COMMUNICATION = 8;</code>
     */
    public static final int ERROR_UART_COMMUNICATION_VALUE = 8;
    /**
     * <code>ERROR_PROVISIONING_CSR = 9;</code>
     */
    public static final int ERROR_PROVISIONING_CSR_VALUE = 9;
    /**
     * <code>ERROR_PROVISIONING_AWS_CA = 10;</code>
     */
    public static final int ERROR_PROVISIONING_AWS_CA_VALUE = 10;
    /**
     * <code>ERROR_PROVISIONING_REGION = 11;</code>
     */
    public static final int ERROR_PROVISIONING_REGION_VALUE = 11;
    /**
     * <code>ERROR_PROVISIONING_ALLOCATOR = 12;</code>
     */
    public static final int ERROR_PROVISIONING_ALLOCATOR_VALUE = 12;
    /**
     * <code>ERROR_PROVISIONING_PRIVATE_KEY = 13;</code>
     */
    public static final int ERROR_PROVISIONING_PRIVATE_KEY_VALUE = 13;
    /**
     * <code>TIME_OUT = 14;</code>
     */
    public static final int TIME_OUT_VALUE = 14;
    /**
     * <code>PENDING = 15;</code>
     */
    public static final int PENDING_VALUE = 15;
    /**
     * <code>BATTERY_EMPTY = 16;</code>
     */
    public static final int BATTERY_EMPTY_VALUE = 16;
    /**
     * <code>ERROR_HEALTH_RECOVERABLE = 17;</code>
     */
    public static final int ERROR_HEALTH_RECOVERABLE_VALUE = 17;
    /**
     * <code>ERROR_HEALTH_UNRECOVERABLE = 18;</code>
     */
    public static final int ERROR_HEALTH_UNRECOVERABLE_VALUE = 18;


    /**
     * Gives the wire number stored at construction, e.g. 16 for BATTERY_EMPTY.
     */
    @java.lang.Override
    public final int getNumber() {
        // Calling getNumber on UNRECOGNIZED throws IllegalArgumentException instead of returning
        // -1 as if it were a real value.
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
    public static PbDeviceInitializationError valueOf(int value) {
        // Same lookup as forNumber, e.g. valueOf(5) gives ERROR_LOGIN_CONNECT and valueOf(19)
        // gives null.
        return forNumber(value);
    }

    /**
     * @param value The numeric wire value of the corresponding enum entry.
     * @return The enum associated with the given numeric wire value.
     */
    public static PbDeviceInitializationError forNumber(int value) {
        // The cases cover 0 through 18 with no gaps, one per listed constant; e.g. 14 yields
        // TIME_OUT, while 19 or -1 fall to default.
        switch (value) {
            case 0:
                return UNKNOWN_DEVICE_INITIALIZATION_ERROR;
            case 1:
                return SUCCESS;
            case 2:
                return ERROR_WIFI_AP;
            case 3:
                return ERROR_WIFI_CREDENTIALS;
            case 4:
                return ERROR_WIFI_INTERNET;
            case 5:
                return ERROR_LOGIN_CONNECT;
            case 6:
                return ERROR_DEVICE_NOT_PROVISIONED;
            case 7:
                return ERROR_SDIO_COMMUNICATION;
            case 8:
                return ERROR_UART_COMMUNICATION;
            case 9:
                return ERROR_PROVISIONING_CSR;
            case 10:
                return ERROR_PROVISIONING_AWS_CA;
            case 11:
                return ERROR_PROVISIONING_REGION;
            case 12:
                return ERROR_PROVISIONING_ALLOCATOR;
            case 13:
                return ERROR_PROVISIONING_PRIVATE_KEY;
            case 14:
                return TIME_OUT;
            case 15:
                return PENDING;
            case 16:
                return BATTERY_EMPTY;
            case 17:
                return ERROR_HEALTH_RECOVERABLE;
            case 18:
                return ERROR_HEALTH_UNRECOVERABLE;
            // Unknown numbers, including -1, give null rather than UNRECOGNIZED, so every caller
            // must check for null.
            default:
                return null;
        }
    }

    /**
     * Exposes the shared lookup map that the protobuf runtime uses to turn numbers into constants.
     */
    public static com.google.protobuf.Internal.EnumLiteMap<PbDeviceInitializationError>
    internalGetValueMap() {
        return internalValueMap;
    }
    /**
     * A stateless map shared by all callers; each lookup goes through forNumber, so it returns
     * null for exactly the same numbers.
     */
    private static final com.google.protobuf.Internal.EnumLiteMap<
            PbDeviceInitializationError> internalValueMap =
            new com.google.protobuf.Internal.EnumLiteMap<PbDeviceInitializationError>() {
                @java.lang.Override
                public PbDeviceInitializationError findValueByNumber(int number) {
                    return PbDeviceInitializationError.forNumber(number);
                }
            };

    /**
     * Returns one shared verifier, used to test whether a number belongs to this enum.
     */
    public static com.google.protobuf.Internal.EnumVerifier
    internalGetVerifier() {
        return PbDeviceInitializationErrorVerifier.INSTANCE;
    }

    private static final class PbDeviceInitializationErrorVerifier implements
            com.google.protobuf.Internal.EnumVerifier {
        static final com.google.protobuf.Internal.EnumVerifier INSTANCE = new PbDeviceInitializationErrorVerifier();

        /**
         * A number is in range exactly when forNumber knows it: 18 is, while 19 and -1 are not.
         */
        @java.lang.Override
        public boolean isInRange(int number) {
            return PbDeviceInitializationError.forNumber(number) != null;
        }
    };

    /**
     * Wire number fixed per constant when it is built; it holds -1 only for UNRECOGNIZED.
     */
    private final int value;

    private PbDeviceInitializationError(int value) {
        this.value = value;
    }

    // @@protoc_insertion_point(enum_scope:PbDeviceInitializationError)
}
