/*
 * Declares a single no-argument callback, onAsyncTaskCompleted, for implementing classes.
 */
package com.normetra.mobile;

public interface OnAsyncTaskCompletedListener {
	public void onAsyncTaskCompleted();
}
