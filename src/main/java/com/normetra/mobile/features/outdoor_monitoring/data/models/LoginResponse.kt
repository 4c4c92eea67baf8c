/*
 * Holds the access and refresh tokens from a login response, mapping snake_case JSON keys to
 * camelCase properties.
 */
package com.normetra.mobile.features.outdoor_monitoring.data.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
/**
 * Login API responses
 */
public data class LoginResponse(
  @Json(name = "access_token")
  public val accessToken: String,
  @Json(name = "refresh_token")
  public val refreshToken: String,
)
