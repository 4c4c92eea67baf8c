/*
 * Represents the state of a data load: idle, in progress, pending, a success holding data, or a
 * failure.
 */
package com.normetra.mobile.data.models.local

sealed class DataStatus<T> {
    class Idle<T> : DataStatus<T>()
    class InProgress<T> : DataStatus<T>()
    class Pending<T> : DataStatus<T>()
    data class Success<T>(
        val data: T
    ) : DataStatus<T>()
    data class Failure<T> @JvmOverloads constructor(
        val message: String? = null,
        val messageRes: Int = 0,
        val throwable: Throwable? = null
    ) : DataStatus<T>() {
        /**
         * Lets callers pass only a resource id, leaving message and throwable null.
         */
        constructor(messageRes: Int) : this(null, messageRes, null)
        constructor(throwable: Throwable) : this(null, 0, throwable)
    }
}
