/*
 * Stack index where findCaller starts scanning, skipping the earliest frames.
 */
package com.normetra.mobile.utils.logging

internal const val STACK_TRACE_ELEMENT_START = 2
