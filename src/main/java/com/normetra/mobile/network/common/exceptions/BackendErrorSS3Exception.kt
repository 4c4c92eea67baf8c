package com.normetra.mobile.network.common.exceptions

import com.normetra.mobile.network.yodaservice.responses.BackendErrorSS3

/** Errors coming from the backend as [BackendErrorSS3] */
class BackendErrorSS3Exception(val error: BackendErrorSS3) : Exception(error.message)
