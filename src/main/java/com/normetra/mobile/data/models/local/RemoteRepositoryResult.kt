/*
 * Holds a remote call's outcome: the data, or an error holding a BackendErrorSS3, a
 * BackendErrorSS2 or neither.
 */
package com.normetra.mobile.data.models.local

import com.normetra.mobile.network.yodaservice.responses.BackendErrorSS2
import com.normetra.mobile.network.yodaservice.responses.BackendErrorSS3

sealed class RemoteRepositoryResult<out T> {
    data class Success<T>(val data: T) : RemoteRepositoryResult<T>()
    data class Error<T>(val ss3Error: BackendErrorSS3? = null, val ss2Error: BackendErrorSS2? = null) : RemoteRepositoryResult<T>()
}
