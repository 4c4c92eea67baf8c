/*
 * Wraps any throwable in an unchecked exception, exposing it as cause.
 */
package com.normetra.mobile.features.outdoor_monitoring.data.network

class ParseException(
    override val cause: Throwable
) : RuntimeException(cause)
