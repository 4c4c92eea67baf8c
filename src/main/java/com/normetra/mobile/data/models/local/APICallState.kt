/*
 * Models the states of an API call as a closed set of four singleton states and two error cases.
 * Both error cases share the APICallStateError base, so one type check catches any error.
 */
package com.normetra.mobile.data.models.local

sealed class APICallState {
    abstract class APICallStateError: APICallState()
    object Pending: APICallState()
    object Idle: APICallState()
    object InProgress: APICallState()
    object Success: APICallState()
    data class Failure @JvmOverloads constructor(
        val message: String? = null,
        val throwable: Throwable? = null
    ) : APICallStateError() {
        /**
         * This lets a throwable be passed on its own, leaving message null.
         */
        constructor(throwable: Throwable) : this(null, throwable)
    }
    data class NetworkUnavailable @JvmOverloads constructor(
        val message: String? = null,
        val throwable: Throwable? = null
    ) : APICallStateError() {
        constructor(throwable: Throwable) : this(null, throwable)
    }
}
