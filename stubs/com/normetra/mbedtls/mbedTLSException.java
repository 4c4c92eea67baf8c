// Stand-in for the exception of the maker's mbedTLS JNI wrapper (com.normetra.mbedtls), which
// cannot be had: which operation failed, and the mbedTLS error code where there is one.
package com.normetra.mbedtls;

public class mbedTLSException extends Exception {
    public enum ErrorMessage { SETUP, HANDSHAKE_STEP, READ, WRITE }

    private final ErrorMessage errorMessage;
    private final Integer errorCode;

    public mbedTLSException(ErrorMessage errorMessage, Integer errorCode) {
        super(errorMessage + (errorCode == null ? "" : " failed with mbedTLS error " + errorCode));
        this.errorMessage = errorMessage;
        this.errorCode = errorCode;
    }

    public ErrorMessage getErrorMessage() {
        return errorMessage;
    }

    public Integer getErrorCode() {
        return errorCode;
    }
}
