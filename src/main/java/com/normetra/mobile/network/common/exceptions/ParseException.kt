/*
 * Wraps a parse failure together with the raw body, which may be null.
 */
package com.normetra.mobile.network.common.exceptions

class ParseException(cause: Throwable, val body: String?) : Exception(cause)
