/*
 * Holds the outcome of a token lookup: either the token string or the exception that stopped it.
 */
package com.normetra.mobile.network

sealed class AuthTokenResponse {
    data class Success(val token: String) : AuthTokenResponse()
    data class Failure(val exception: Exception) : AuthTokenResponse()
}
