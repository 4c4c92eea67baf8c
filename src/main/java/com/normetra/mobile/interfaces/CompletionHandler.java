/*
 * Callback contract reporting an operation's outcome as success or failure, without data.
 */
package com.normetra.mobile.interfaces;

public interface CompletionHandler {

    void onSuccess();
    void onFail();
}
