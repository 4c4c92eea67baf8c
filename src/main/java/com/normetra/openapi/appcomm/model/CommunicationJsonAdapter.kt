/*
 * Converts between JSON objects and Communication, which has ten required properties and six
 * nullable ones. fromJson reads each known name into a local variable through the matching
 * delegate adapter and skips unknown names. It clears one mask bit per optional name seen, then
 * picks the plain constructor when all six were present or a cached reflective defaults
 * constructor otherwise. Required names that are absent throw missingProperty, and a JSON null for
 * any of them throws unexpectedNull. toJson writes all sixteen names in declaration order.
 */
package com.normetra.openapi.appcomm.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class CommunicationJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Communication>() {
  /**
   * selectName returns a position in this list, so the order here must match the when branches in
   * fromJson and the bit each optional branch clears.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("messageId", "messageType",
      "heading", "subChannels", "displayPriority", "bodySummary", "bodyMarkdown", "category",
      "actions", "metadata", "accountId", "locationId", "mobileDeviceId", "subheading",
      "completionKey", "messageDecoration")

  /**
   * One non-null String adapter is shared by all five required string properties; the name passed
   * here only labels the adapter.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "messageId")

  private val listOfSubChannelsAdapter: JsonAdapter<List<Communication.SubChannels>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      Communication.SubChannels::class.java), emptySet(), "subChannels")

  private val communicationDisplayPriorityAdapter: JsonAdapter<CommunicationDisplayPriority> =
      moshi.adapter(CommunicationDisplayPriority::class.java, emptySet(), "displayPriority")

  private val categoryAdapter: JsonAdapter<Communication.Category> =
      moshi.adapter(Communication.Category::class.java, emptySet(), "category")

  private val communicationActionsAdapter: JsonAdapter<CommunicationActions> =
      moshi.adapter(CommunicationActions::class.java, emptySet(), "actions")

  private val communicationMetadataAdapter: JsonAdapter<CommunicationMetadata> =
      moshi.adapter(CommunicationMetadata::class.java, emptySet(), "metadata")

  /**
   * Shared by the five optional string properties; unlike stringAdapter, it lets a JSON null
   * through as a Kotlin null.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "accountId")

  private val nullableMessageDecorationAdapter:
      JsonAdapter<Communication.MessageDecoration?> = moshi.adapter(Communication.MessageDecoration::class.java,
      emptySet(), "messageDecoration")

  /**
   * Filled lazily the first time an object lacks at least one optional name, and reused after
   * that; concurrent first calls may each look it up, and the last write is kept.
   */
  @Volatile
  private var constructorRef: Constructor<Communication>? = null

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("Communication").append(')') }

  override fun fromJson(reader: JsonReader): Communication {
    var messageId: String? = null
    var messageType: String? = null
    var heading: String? = null
    var subChannels: List<Communication.SubChannels>? = null
    var displayPriority: CommunicationDisplayPriority? = null
    var bodySummary: String? = null
    var bodyMarkdown: String? = null
    var category: Communication.Category? = null
    var actions: CommunicationActions? = null
    var metadata: CommunicationMetadata? = null
    var accountId: String? = null
    var locationId: String? = null
    var mobileDeviceId: String? = null
    var subheading: String? = null
    var completionKey: String? = null
    var messageDecoration: Communication.MessageDecoration? = null
    // Bit n stands for constructor parameter n. Only bits 10 to 15, the optional properties, are
    // ever cleared, so required parameters 0 to 9 keep their bits set throughout.
    var _mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // If a name repeats, the later value overwrites the earlier one, and an optional bit, once
      // cleared, stays cleared.
      when (reader.selectName(options)) {
        0 -> {
          // A null here means the JSON value was literally null, so this throws at once; a missing
          // name is caught only after the loop.
          messageId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("messageId",
              "messageId", reader)
        }
        1 -> {
          messageType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("messageType",
              "messageType", reader)
        }
        2 -> {
          heading = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("heading", "heading",
              reader)
        }
        3 -> {
          subChannels = listOfSubChannelsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("subChannels", "subChannels", reader)
        }
        4 -> {
          displayPriority = communicationDisplayPriorityAdapter.fromJson(reader) ?: throw Util.unexpectedNull("displayPriority",
              "displayPriority", reader)
        }
        5 -> {
          bodySummary = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bodySummary",
              "bodySummary", reader)
        }
        6 -> {
          bodyMarkdown = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bodyMarkdown",
              "bodyMarkdown", reader)
        }
        7 -> {
          category = categoryAdapter.fromJson(reader) ?: throw Util.unexpectedNull("category",
              "category", reader)
        }
        8 -> {
          actions = communicationActionsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("actions", "actions", reader)
        }
        9 -> {
          metadata = communicationMetadataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("metadata", "metadata", reader)
        }
        10 -> {
          accountId = nullableStringAdapter.fromJson(reader)
          // Clearing bit 10 marks accountId as supplied, so even an explicit null is kept instead
          // of falling back to the default.
          _mask0 = _mask0 and 0xfffffbff.toInt()
        }
        11 -> {
          locationId = nullableStringAdapter.fromJson(reader)
          _mask0 = _mask0 and 0xfffff7ff.toInt()
        }
        12 -> {
          mobileDeviceId = nullableStringAdapter.fromJson(reader)
          _mask0 = _mask0 and 0xffffefff.toInt()
        }
        13 -> {
          subheading = nullableStringAdapter.fromJson(reader)
          _mask0 = _mask0 and 0xffffdfff.toInt()
        }
        14 -> {
          completionKey = nullableStringAdapter.fromJson(reader)
          _mask0 = _mask0 and 0xffffbfff.toInt()
        }
        15 -> {
          messageDecoration = nullableMessageDecorationAdapter.fromJson(reader)
          // Bit 15 is the last optional property; once bits 10 to 15 are all cleared, the mask
          // equals 0xffff03ff.
          _mask0 = _mask0 and 0xffff7fff.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The mask equals 0xffff03ff only when all six optional names appeared. Example: if only
    // accountId (bit 10) and subheading (bit 13) appear, the mask becomes 0xffffdbff. Bits 11, 12,
    // 14 and 15 stay set, so the reflective branch runs and locationId, mobileDeviceId,
    // completionKey and messageDecoration take their declared defaults.
    if (_mask0 == 0xffff03ff.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      @Suppress("UNCHECKED_CAST")
      return Communication(
        messageId = messageId ?: throw Util.missingProperty("messageId", "messageId", reader),
        messageType = messageType ?: throw Util.missingProperty("messageType", "messageType",
            reader),
        heading = heading ?: throw Util.missingProperty("heading", "heading", reader),
        subChannels = subChannels ?: throw Util.missingProperty("subChannels", "subChannels",
            reader),
        displayPriority = displayPriority ?: throw Util.missingProperty("displayPriority",
            "displayPriority", reader),
        bodySummary = bodySummary ?: throw Util.missingProperty("bodySummary", "bodySummary",
            reader),
        bodyMarkdown = bodyMarkdown ?: throw Util.missingProperty("bodyMarkdown", "bodyMarkdown",
            reader),
        category = category ?: throw Util.missingProperty("category", "category", reader),
        actions = actions ?: throw Util.missingProperty("actions", "actions", reader),
        metadata = metadata ?: throw Util.missingProperty("metadata", "metadata", reader),
        accountId = accountId,
        locationId = locationId,
        mobileDeviceId = mobileDeviceId,
        subheading = subheading,
        completionKey = completionKey,
        messageDecoration = messageDecoration
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor, then the
      // non-default constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<Communication> =
          this.constructorRef ?: Communication::class.java.getDeclaredConstructor(
              String::class.java,
              String::class.java,
              String::class.java,
              List::class.java,
              CommunicationDisplayPriority::class.java,
              String::class.java,
              String::class.java,
              Communication.Category::class.java,
              CommunicationActions::class.java,
              CommunicationMetadata::class.java,
              String::class.java,
              String::class.java,
              String::class.java,
              String::class.java,
              String::class.java,
              Communication.MessageDecoration::class.java,
              Integer.TYPE,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it }
      // The required checks run here too, in parameter order, so the first absent required name is
      // the one reported. The mask is passed with the bits of absent optional names still set.
      return localConstructor.newInstance(
          messageId ?: throw Util.missingProperty("messageId", "messageId", reader),
          messageType ?: throw Util.missingProperty("messageType", "messageType", reader),
          heading ?: throw Util.missingProperty("heading", "heading", reader),
          subChannels ?: throw Util.missingProperty("subChannels", "subChannels", reader),
          displayPriority ?: throw Util.missingProperty("displayPriority", "displayPriority",
              reader),
          bodySummary ?: throw Util.missingProperty("bodySummary", "bodySummary", reader),
          bodyMarkdown ?: throw Util.missingProperty("bodyMarkdown", "bodyMarkdown", reader),
          category ?: throw Util.missingProperty("category", "category", reader),
          actions ?: throw Util.missingProperty("actions", "actions", reader),
          metadata ?: throw Util.missingProperty("metadata", "metadata", reader),
          accountId,
          locationId,
          mobileDeviceId,
          subheading,
          completionKey,
          messageDecoration,
          _mask0,
          null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: Communication?) {
    if (value_ == null) {
      // A null top-level value is rejected here; a caller that needs to write null must use
      // nullSafe(), as the message says.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("messageId")
    stringAdapter.toJson(writer, value_.messageId)
    writer.name("messageType")
    stringAdapter.toJson(writer, value_.messageType)
    writer.name("heading")
    stringAdapter.toJson(writer, value_.heading)
    writer.name("subChannels")
    listOfSubChannelsAdapter.toJson(writer, value_.subChannels)
    writer.name("displayPriority")
    communicationDisplayPriorityAdapter.toJson(writer, value_.displayPriority)
    writer.name("bodySummary")
    stringAdapter.toJson(writer, value_.bodySummary)
    writer.name("bodyMarkdown")
    stringAdapter.toJson(writer, value_.bodyMarkdown)
    writer.name("category")
    categoryAdapter.toJson(writer, value_.category)
    writer.name("actions")
    communicationActionsAdapter.toJson(writer, value_.actions)
    writer.name("metadata")
    communicationMetadataAdapter.toJson(writer, value_.metadata)
    writer.name("accountId")
    // Optional values go through the nullable adapter and may be null; the writer's serializeNulls
    // setting decides whether such names stay in the output.
    nullableStringAdapter.toJson(writer, value_.accountId)
    writer.name("locationId")
    nullableStringAdapter.toJson(writer, value_.locationId)
    writer.name("mobileDeviceId")
    nullableStringAdapter.toJson(writer, value_.mobileDeviceId)
    writer.name("subheading")
    nullableStringAdapter.toJson(writer, value_.subheading)
    writer.name("completionKey")
    nullableStringAdapter.toJson(writer, value_.completionKey)
    writer.name("messageDecoration")
    nullableMessageDecorationAdapter.toJson(writer, value_.messageDecoration)
    writer.endObject()
  }
}
