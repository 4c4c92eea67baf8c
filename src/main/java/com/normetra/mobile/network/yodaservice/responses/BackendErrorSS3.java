/*
 * Models an error reported by the backend and maps it onto a fixed catalogue of error kinds. The
 * ErrorType enum pairs each kind with a name string and a short code. BackendErrorSS3 holds the
 * raw type, message, code, status code and optional Props exactly as given to its constructors.
 * getErrorType resolves the raw strings against the enum, first by name and then by code. Both
 * enum lookups fall back to CLIENT_SIDE_UNKNOWN instead of returning null or throwing, so callers
 * always get a usable ErrorType.
 */
package com.normetra.mobile.network.yodaservice.responses;

import java.util.Objects;

public class BackendErrorSS3 {

    /**
     * Each constant carries the name string and a three-character code. No two constants share a
     * name or a code, so each lookup has at most one match. Several name strings differ from the
     * constant names (BAD_SENSOR_NAME_DATA is "BadSensorNamesData", CLIENT_SIDE_UNKNOWN is
     * "ClientSideError"), so resolve incoming values through getByErrorString or getByErrorCode
     * rather than valueOf.
     */
    public enum ErrorType {

        // general / http level                            code
        BAD_REQUEST                                 ("BadRequest", "000"),
        FORBIDDEN                                   ("Forbidden", "001"),
        NOT_FOUND                                   ("NotFound", "002"),
        CONFLICT                                    ("Conflict", "003"),
        SERVER_ERROR                                ("ServerError", "004"),
        NOT_IMPLEMENTED                             ("NotImplemented", "005"),
        BAD_GATEWAY                                 ("BadGateway", "006"),
        SERVICE_UNAVAILABLE                         ("ServiceUnavailable", "007"),
        GATEWAY_TIMEOUT                             ("GatewayTimeout", "009"),
        INVALID_TOKEN                               ("InvalidToken", "00G"),
        INVALID_PARAMETER                           ("InvalidParameter", "00M"),
        UNAUTHORIZED                                ("Unauthorized", "00R"),

        // soft/hard errors
        SOFT_BLOCK_ERROR                            ("SoftBlockError", "010"),
        USER_BLOCK_ERROR                            ("UserBlockError", "011"),

        // Internal errors                                       code
        SYNTAX_ERROR                                ("SyntaxError", "020"),
        INVALID_CONFIG                              ("InvalidConfig", "021"),
        INVALID_JSON                                ("InvalidJSON", "022"),
        UNSERIALIZATION_ERROR                      ("UnserializationError", "030"),
        SERIALIZATION_ERROR                        ("SerializationError", "031"),
        UNKNOWN_ERROR                               ("UnknownError", "06X"),

        // special backend errors mainly related to account      code
        ALREADY_HAS_SUBSCRIPTION                    ("AlreadyHasSubscription", "070"),
        USERNAME_ALREADY_EXISTS                     ("UsernameAlreadyExists", "071"),
        EMAIL_ALREADY_EXISTS                        ("EmailAlreadyExists", "072"),
        PASSWORD_TOO_WEAK                           ("PasswordTooWeak", "073"),
        CURRENT_PASSWORD_WRONG                      ("CurrentPasswordWrong", "074"),
        SUBSCRIPTION_NOT_ACTIVE                     ("SubscriptionNotActive", "075"),
        ACCOUNT_HAS_NO_COMMS                        ("AccountHasNoComms", "076"),
        WRONG_BASE_STATION_VERSION                  ("WrongBaseStationVersion", "077"),
        NO_REMOTE_MANAGEMENT                        ("NoRemoteManagement", "078"),
        ACCOUNT_NOT_AUTHORIZED                      ("AccountNotAuthorized", "079"),
        SUBSCRIPTION_NOT_AUTHORIZED                 ("SubscriptionNotAuthorized", "07G"),
        CAMERA_NOT_AUTHORIZED                       ("CameraNotAuthorized", "07M"),
        SUBSCRIPTION_LOCKED                         ("SubscriptionLocked", "07R"),
        DEFAULT_PIN                                 ("DefaultPin", "07X"),

        BAD_SUBSCRIPTION_DATA                       ("BadSubscriptionData", "080"),
        BAD_SENSOR_NAME_DATA                        ("BadSensorNamesData", "081"),
        BAD_EEPROM_DATA                             ("BadEepromData", "082"),
        PENDING_REMOTE_ACTION                       ("PendingRemoteAction", "083"),
        REMOTE_NO_IP                                ("RemoteNoIp", "084"),
        REMOTE_ACTION_TIMEOUT                       ("RemoteActionTimeout", "085"),
        REMOTE_ACCOUNT_MISMATCH                     ("RemoteAccountMismatch", "086"),

        BASE_SERIAL_INVALID                         ("BaseSerialInvalid", "087"),
        BASE_SERIAL_ALREADY_ACTIVE                  ("BaseSerialAlreadyActive", "088"),
        BASE_SERIAL_NOT_FULFILLED                   ("BaseSerialNotFulfilled", "089"),
        ACTIVATION_ACCOUNT_ERROR                    ("ActivationAccountError", "08G"),

        // Events
        EVENT_MISSING_INFO                          ("EventMissingInfo", "170"),
        NO_SERVICE                                  ("NoService", "171"),
        MULTIPLE_SERVICE_RECORDS                    ("MultipleServiceRecords", "172"),

        // Settings                                                  code
        SETTINGS_IN_PROGRESS                        ("SettingsInProgress", "200"),
        INVALID_ALARM_STATE                         ("InvalidAlarmState", "201"),
        ERROR_PROCESSING_SENSOR                     ("ErrorProcessingSensor", "202"),
        SENSOR_DOES_NOT_EXIST                       ("SensorDoesNotExist", "203"),
        MASTER_PIN_IS_DEFAULT                       ("MasterPinIsDefault", "204"),


        // Other
        INVALID_SERIAL_TYPE                         ("InvalidSerialType", "270"),


        // Messaging error                                                  code
        CHANNEL_NOT_INITIALIZED                     ("ChannelNotInitialized", "300"),
        NO_RMQ_CONNECTION                           ("NoRMQConnection", "301"),

        // store errors                                                  code
        REDIS_CLIENT_NOT_CREATED                   ("RedisClientNotCreated", "320"),

        // verizon errors                                                   code
        VERIZON_ALREADY_ACTIVE                      ("VerizonAlreadyActive", "400"),
        VERIZON_INVALID_SIM                         ("VerizonInvalidSim", "401"),
        //cellular error                                                    code
        KORE_ALREADY_ACTIVE                      ("KoreAlreadyActive", "420"),
        KORE_ACCESS_DENIED                      ("KoreAccessDenied", "421"),
        KORE_INVALID_ACTION                      ("KoreInvalidAction", "423"),
        KORE_INVALID_DEVICE_NUMBER                      ("KoreInvalidDeviceNumber", "424"),
        KORE_INVALID_MSISDN                      ("KoreInvalidMSISDN", "425"),
        KORE_INVALID_PROFILE                      ("KoreInvalidProfile", "426"),
        KORE_INVALID_ACTION_FOR_DEVICE                      ("KoreInvalidActionForDevice", "427"),
        KORE_DEVICE_PROVISIONING_CONFLICT                      ("KoreDeviceProvisioningConflict", "428"),
        KORE_WEBSERVICE_ERROR                      ("KoreWebserviceError", "429"),
        KORE_INVALID_EAP_CODE                      ("KoreInvalidEAPCode", "42G"),
        KORE_INELIGIBLE_ACCOUNT                      ("KoreIneligibleAccount", "42M"),
        KORE_INELIGIBLE_ACTION                      ("KoreIneligibleAction", "42R"),
        KORE_NO_ACTIVE_LOCATE_SERVICE                      ("KoreNoActiveLOCATEService", "42X"),
        KORE_NOT_ELIGIBLE_KORE_LOCATES                      ("KoreNotEligibleKORELocates", "430"),
        KORE_NOT_ELIGIBLE_NON_KORE_LOCATES                      ("KoreNotEligibleNonKORELocates", "431"),
        KORE_DEVICES_ALREADY_REGISTERED                      ("KoreDevicesAlreadyRegistered", "432"),
        KORE_REGISTRATION_IN_PROGRESS                      ("KoreRegistrationInProgress", "433"),
        KORE_REGISTRATION_ID_NOT_FOUND                      ("KoreRegistrationIdNotFound", "434"),
        KORE_LOCATE_IN_PROGRESS                      ("KoreLocateInProgress", "435"),
        KORE_DEVICES_NOT_REGISTERED                      ("KoreDevicesNotRegistered", "436"),
        KORE_LOCATE_ID_NOT_FOUND                      ("KoreLocateIdNotFound", "437"),
        KORE_TASK_DOES_NOT_EXIST                      ("KoreTaskDoesNotExist", "438"),
        KORE_PROFILE_INVALID_FOR_DEVICE_TYPE                      ("KoreProfileInvalidforDeviceType", "439"),
        KORE_PROFILE_INVALID_FEATURE_CODE                      ("KoreInvalidFeatureCode", "43G"),
        KORE_SYSTEM_ERROR                      ("KoreSystemError", "43M"),
        KORE_FILE_NOT_FOUND                      ("KoreFileNotFound", "43R"),
        KORE_EAP_DOES_NOT_EXIST                      ("KoreEAPDoesNotExist", "43X"),
        KORE_DEVICE_PLAN_DOES_NOT_EXIST                      ("KoreDevicePlanDoesNotExist", "440"),
        KORE_INVALID_PARAMETER                      ("KoreInvalidParameter", "441"),
        KORE_DEVICE_CURRENT_STATE_MISMATCH                      ("KoreDeviceCurrentStateMismatch", "442"),
        KORE_DEVICE_INVALID_TRANSITION                      ("KoreDeviceInvalidTransition", "443"),


        // SOAP client specific errors                                      code
        INVALID_SOAP_CLIENT                         ("InvalidSoapClient", "500"),
        SIM_CARD_ALREADY_ACTIVE                     ("SimCardAlreadyActive", "501"),
        SIM_ACTION_IN_PROGRESS                      ("SimActionInProgress", "502"),

        INVALID_PROTOBUF_MESSAGE                    ("InvalidProtobufMessage", "900"),
        INVALID_MESSAGE_TYPE                        ("InvalidMessageType", "901"),

        // Fallback returned when no other type matches
        CLIENT_SIDE_UNKNOWN                         ("ClientSideError", "XXX");


        /**
         * Both are public final and set once by the constructor. error is the string compared in
         * getByErrorString and code the string compared in getByErrorCode.
         */
        public final String error;
        public final String code;

        ErrorType(String errorString, String errorCode) {
            this.error = errorString;
            this.code = errorCode;
        }

        /**
         * Scans values() in declaration order for an exact, case-sensitive match. The constant's
         * string is the receiver of equals, so a null argument simply misses instead of throwing.
         * "badrequest", null and any unknown name all give CLIENT_SIDE_UNKNOWN, and so does
         * "ClientSideError" itself, which a caller cannot tell apart from a miss.
         */
        public static ErrorType getByErrorString(String errorString) {

            ErrorType[] errorTypes = ErrorType.values();

            for (ErrorType errorType: errorTypes) {
                if (errorType.error.equals(errorString)) {
                    return errorType;
                }
            }

            return CLIENT_SIDE_UNKNOWN;
        }

        /**
         * Same scan, but over the codes. "073" returns PASSWORD_TOO_WEAK, while null or any code
         * not in the table returns CLIENT_SIDE_UNKNOWN, as does "XXX".
         */
        public static ErrorType getByErrorCode(String errorCode) {

            ErrorType[] errorTypes = ErrorType.values();

            for (ErrorType errorType: errorTypes) {
                if (errorType.code.equals(errorCode)) {
                    return errorType;
                }
            }

            return CLIENT_SIDE_UNKNOWN;
        }
    }

    /**
     * Raw values as supplied to the constructors. Nothing checks them against ErrorType, so type
     * and code may be null or may point at different constants.
     */
    private String type;
    private String message;
    private String code;
    /**
     * Boxed so that an absent status can be held as null; getStatusCode turns that into -1.
     */
    private Integer statusCode;
    private Props props;

    /**
     * This four-argument form leaves props null, so getProps can return null for objects built
     * this way.
     */
    public BackendErrorSS3(String type, String message, String code, Integer statusCode) {
        this.type = type;
        this.message = message;
        this.code = code;
        this.statusCode = statusCode;
    }

    public BackendErrorSS3(String type, String message, String code, Integer statusCode, Props props) {
        this.type = type;
        this.message = message;
        this.code = code;
        this.statusCode = statusCode;
        this.props = props;
    }

    /**
     * @return name of the error e.g. BadRequest, Unauthorized
     */
    public String getType() {
        return type;
    }

    /**
     * @return the error message
     */
    public String getMessage() {
        return message;
    }

    public String getCode() {
        return code;
    }

    public Integer getStatusCode() {
        // A null status reads as -1, so the returned value is never null. The conditional yields
        // an int that is boxed back to Integer.
        return statusCode != null ? statusCode : -1;
    }

    /**
     * The name wins over the code: type "Forbidden" with code "073" gives FORBIDDEN. The code is
     * tried only when the name misses, so type "Oops" with code "073" gives PASSWORD_TOO_WEAK. If
     * both miss, the result is CLIENT_SIDE_UNKNOWN.
     */
    public ErrorType getErrorType() {

        ErrorType errorType = ErrorType.getByErrorString(type);

        // no types were found for the string, try getting by the type code
        if (errorType == ErrorType.CLIENT_SIDE_UNKNOWN) {
            // Only the outer code field is consulted here; Props.errorCode never takes part in
            // resolving the type.
            errorType = ErrorType.getByErrorCode(code);
        }

        return errorType;
    }

    public Props getProps() {
        return props;
    }

    @Override
    public boolean equals(Object o) {
        // Because classes are compared with getClass, an instance of a subclass is never equal to
        // a plain BackendErrorSS3.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        BackendErrorSS3 that = (BackendErrorSS3) o;
        // Props defines no equals, so props are compared by reference. Two errors whose separate
        // Props objects hold the same errorCode are therefore unequal.
        return Objects.equals(type, that.type) &&
                Objects.equals(message, that.message) &&
                Objects.equals(code, that.code) &&
                Objects.equals(statusCode, that.statusCode) &&
                Objects.equals(props, that.props);
    }

    @Override
    public int hashCode() {
        // Hashes the same five fields that equals compares, so equal objects get equal hashes.
        // Props contributes its identity hash.
        return Objects.hash(type, message, code, statusCode, props);
    }

    /**
     * Wraps a single error code string carried alongside the error. It is kept separate from the
     * outer code and does not feed getErrorType.
     */
    public static class Props {

        private final String errorCode;

        public Props(String errorCode) {
            this.errorCode = errorCode;
        }

        public String getErrorCode() {
            return errorCode;
        }
    }
}
