/*
 * Single-method callback signalling that an operation finished, carrying no result.
 */
package com.normetra.mobile.interfaces;

public interface OnOperationCompletedListener {

    void onCompleted();

}
