/*
 * Gives account ids their own type at compile time.
 */
package com.normetra.mobile.data.repositories

/**
 * Usually compiled down to a bare String.
 */
@JvmInline
value class AccountId(val value: String)
