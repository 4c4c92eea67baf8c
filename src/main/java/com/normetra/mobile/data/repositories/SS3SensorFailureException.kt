/*
 * Exception that carries the failing SS3SensorFailure entries, with no message or cause set.
 */
package com.normetra.mobile.data.repositories

import com.normetra.mobile.network.yodaservice.responses.SS3SensorFailure

class SS3SensorFailureException(
    val failures: List<SS3SensorFailure>
) : Exception()
