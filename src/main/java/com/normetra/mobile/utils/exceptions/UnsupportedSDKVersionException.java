package com.normetra.mobile.utils.exceptions;

/**
 * UnsupportedSDKVersionException is thrown when incompatible
 * SDK version of Android is installed
 */
public class UnsupportedSDKVersionException extends Exception {
    /**
     * The no-argument form leaves both the message and the cause null.
     */
    public UnsupportedSDKVersionException(){}

    public UnsupportedSDKVersionException(String message){
        super(message);
    }

    public UnsupportedSDKVersionException(Throwable cause){
        super(cause);
    }

    public UnsupportedSDKVersionException(String message, Throwable cause){
        super(message, cause);
    }
}
