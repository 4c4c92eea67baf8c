package com.normetra.mobile.network.common.exceptions

import com.normetra.mobile.network.yodaservice.responses.BackendErrorSS2

/** Errors coming from the backend as [BackendErrorSS2] */
class BackendErrorSS2Exception(val error: BackendErrorSS2) : Exception(error.message)
