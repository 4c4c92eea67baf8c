/*
 * Converts the whole list of grantee profiles to and from JSON with Gson, so DataStore can store
 * it. Reading and writing share one ArrayList type token, so the element type is known at runtime.
 */
package com.normetra.mobile.datastore

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.Serializer
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import java.io.InputStream
import java.io.OutputStream

/**
 * [Serializer] implementation that can serialize and deserialize [List] of [StandardGranteeProfile]s
 * to and from JSON using [Gson].
 */
internal class LocationAuthorizationsSerializer(private val gson: Gson) :
  Serializer<List<StandardGranteeProfile>> {

  /**
   * DataStore uses this value when the file does not exist yet.
   */
  override val defaultValue: List<StandardGranteeProfile> = emptyList()

  override suspend fun readFrom(input: InputStream): List<StandardGranteeProfile> {
    try {
      // If Gson returns null, for example for a JSON null, readFrom returns an empty list.
      JsonReader(input.reader()).use { jsonReader ->
        return gson.fromJson(jsonReader, listOfGrantAuthorizationsType) ?: emptyList()
      }
    } catch (exception: Exception) {
      exception.printStackTrace()
      // Every parse failure is rethrown as CorruptionException, which reaches collectors of the
      // DataStore data flow.
      throw CorruptionException("Cannot read JSON", exception)
    }
  }

  override suspend fun writeTo(
    t: List<StandardGranteeProfile>,
    output: OutputStream
  ) {
    // Closing the writer through use flushes the buffered characters into the output stream.
    JsonWriter(output.writer()).use { jsonWriter ->
      gson.toJson(t, listOfGrantAuthorizationsType, jsonWriter)
    }
  }

  companion object {
    /**
     * The anonymous subclass keeps the generic argument at runtime. It is built once and used both
     * for reading and for writing.
     */
    private val listOfGrantAuthorizationsType = object : TypeToken<ArrayList<StandardGranteeProfile>>() {}.type
  }
}
