/*
 * Describes a server error with an errorType, a numeric code, a message and a param, set once in
 * the constructor and only read afterward. ErrorType maps server error names to constants, and
 * getUnknownType supplies a fixed fallback error for responses that cannot be interpreted.
 */
package com.normetra.mobile.models.network.responses;

import com.google.gson.annotations.SerializedName;

/**
 * This is a general response object for an error returned by the server
 *
 */
public class BackendErrorSS2{

    /**
     * Package-private fields with no setters; the constructor is the only place in this class that
     * assigns them.
     */
    ErrorType errorType;
    Integer code;
    String message;
    String param;

    public enum ErrorType {
        /**
         * UNKNOWN has no SerializedName, so Gson matches it only by the constant name itself. The
         * others bind to the server's camel-case names; for example, the string BaseSerialInvalid
         * becomes BASE_SERIAL_INVALID.
         */
        UNKNOWN,
        @SerializedName("BaseSerialInvalid") BASE_SERIAL_INVALID,
        @SerializedName("BaseSerialAlreadyActive") BASE_SERIAL_ALREADY_ACTIVE,
        @SerializedName("InvalidParameter") INVALID_PARAMETER,
        @SerializedName("WrongBaseStationVersion") WRONG_BASE_STATION_VERSION,
        @SerializedName("SubscriptionLocked") SUBSCRIPTION_LOCKED,
        @SerializedName("PendingRemoteAction") PENDING_REMOTE_ACTION,
        @SerializedName("RemoteNoIp") REMOTE_NO_IP,
        @SerializedName("RemoteActionTimeout") REMOTE_ACTION_TIMEOUT,
        @SerializedName("RemoteAccountMismatch") REMOTE_ACCOUNT_MISMATCH,
        @SerializedName("UserNotAuthorized") USER_NOT_AUTHORIZED,
        @SerializedName("SubscriptionNotAuthorized") SUBSCRIPTION_NOT_AUTHORIZED,
        @SerializedName("SubscriptionNotActive") SUBSCRIPTION_NOT_ACTIVE,
        @SerializedName("BaseSerialNotFulfilled") BASE_SERIAL_NOT_FULFILLED,
        @SerializedName("ServerError") SERVER_ERROR,
        @SerializedName("UserPermissions") USER_PERMISSIONS,
        @SerializedName("InvalidAccount") INVALID_ACCOUNT,
        @SerializedName("AlreadyHasSubscription") ALREADY_HAS_SUBSCRIPTION,
        @SerializedName("NoRemoteManagement") NO_REMOTE_MANAGEMENT,
        @SerializedName("DefaultPIN") DEFAULT_PIN,
        @SerializedName("CurrentPasswordWrong") CURRENT_PASSWORD_WRONG,
        @SerializedName("UsernameAlreadyExists") USERNAME_ALREADY_EXISTS,
    }

    public BackendErrorSS2(ErrorType errorType, Integer code, String message, String param) {
        this.errorType = errorType;
        this.code = code;
        this.message = message;
        this.param = param;
    }

    public ErrorType getErrorType() {
        return errorType;
    }

    public Integer getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getParam() {
        return param;
    }

    /**
     * Builds a fresh error on each call, with UNKNOWN, code 400, a fixed message and a null param.
     */
    public static BackendErrorSS2 getUnknownType() {
        return new BackendErrorSS2(ErrorType.UNKNOWN, 400, "An unknown type occurred while interpreting the server's response.", null);
    }

    @Override
    public String toString() {
        // Labels the output BackendError and quotes message and param, so a null param prints as
        // param='null'.
        return "BackendError{" +
                "errorType=" + errorType +
                ", code=" + code +
                ", message='" + message + '\'' +
                ", param='" + param + '\'' +
                '}';
    }
}
