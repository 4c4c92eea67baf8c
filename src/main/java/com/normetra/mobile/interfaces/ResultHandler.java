/*
 * Generic callback delivering either a typed result or an error code with exception.
 */
package com.normetra.mobile.interfaces;

public interface ResultHandler<T> {

    void onSuccess(T result);
    void onFailure(Integer errorCode, Exception exception);
}
