/*
 * A single shared exception for a jammed lock, so callers can match it with ===.
 */
package com.normetra.mobile.network.common.exceptions

object LockJammedException : Exception("Lock Jammed")
