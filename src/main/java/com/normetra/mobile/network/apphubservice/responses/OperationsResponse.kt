package com.normetra.mobile.network.apphubservice.responses

/**
 * State of an asynchronous AppHub operation: its [status], and the [data] it produced once there
 * is some. Read with Gson; either may be absent.
 */
data class OperationsResponse<T>(
    val status: OperationStatus? = null,
    val data: T? = null,
)
