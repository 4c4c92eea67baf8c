/*
 * Exception pairing a numeric code with its message; as a data class, equality compares both.
 */
package com.normetra.mobile.network.networkclient

data class DownloadFileException(
    val code: Int,
    override val message: String
) : java.lang.Exception()
