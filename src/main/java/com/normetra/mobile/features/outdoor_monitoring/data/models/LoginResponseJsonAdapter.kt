/*
 * Converts LoginResponse to and from a JSON object with "access_token" and "refresh_token". A
 * single string adapter serves both tokens. fromJson accepts the keys in any order, ignores
 * unknown ones, and builds the response only when both tokens have been read. toJson writes
 * access_token and then refresh_token.
 */
package com.normetra.mobile.features.outdoor_monitoring.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class LoginResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<LoginResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("access_token",
      "refresh_token")

  /**
   * The "accessToken" name passed here labels errors, but the same adapter also decodes
   * refreshToken.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "accessToken")

  public override fun fromJson(reader: JsonReader): LoginResponse {
    var accessToken: String? = null
    var refreshToken: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // Errors name both the Kotlin property and the JSON key, for example accessToken and
          // access_token, so a failure points at either side of the mapping.
          accessToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("accessToken",
              "access_token", reader)
        }
        1 -> {
          refreshToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("refreshToken",
              "refresh_token", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Both tokens are required: {"access_token":"a"} reaches this point with refreshToken null and
    // throws rather than returning a partial response.
    return LoginResponse(
        accessToken = accessToken ?: throw Util.missingProperty("accessToken", "access_token",
            reader),
        refreshToken = refreshToken ?: throw Util.missingProperty("refreshToken", "refresh_token",
            reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: LoginResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("access_token")
    stringAdapter.toJson(writer, value_.accessToken)
    writer.name("refresh_token")
    stringAdapter.toJson(writer, value_.refreshToken)
    writer.endObject()
  }

  public override fun toString(): String = "GeneratedJsonAdapter(${"LoginResponse"})"
}
