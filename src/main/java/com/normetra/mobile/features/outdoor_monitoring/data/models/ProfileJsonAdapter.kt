/*
 * Converts Profile to and from a JSON object with snake_case keys such as "person_id" and
 * "main_photo". fromJson fills one nullable local per property and clears a bit in mask0 for each
 * parameter that has a default. When all seven of those were present it calls the plain
 * constructor. Otherwise it calls a cached reflective constructor that receives the mask and fills
 * in defaults for the missing ones. Required keys that are absent, or non-null keys sent as JSON
 * null, raise Moshi errors that name both the property and the JSON key.
 */
package com.normetra.mobile.features.outdoor_monitoring.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ProfileJsonAdapter(moshi: Moshi) : JsonAdapter<Profile>() {
    /**
     * selectName returns a position in this list, so the when branches 0 to 9 in fromJson depend
     * on this exact order.
     */
    private val options = JsonReader.Options.of("person_id", "user_id", "sid", "locations",
        "name", "category", "main_photo", "allowed", "faces", "photos")

    /**
     * One adapter instance is shared by every property of the same type: this one serves personId,
     * sid and mainPhoto, and stringAdapter serves userId and name.
     */
    private val nullableStringAdapter = moshi.adapter<String?>(
        String::class.java,
        emptySet(),
        "personId"
    )

    private val stringAdapter = moshi.adapter<String>(
        String::class.java,
        emptySet(),
        "userId"
    )

    private val listOfStringAdapter = moshi.adapter<List<String>>(
        Types.newParameterizedType(List::class.java, String::class.java),
        emptySet(),
        "locations"
    )

    private val profileCategoryAdapter = moshi.adapter<ProfileCategory>(
        ProfileCategory::class.java,
        emptySet(),
        "category"
    )

    private val booleanAdapter = moshi.adapter<Boolean>(
        Boolean::class.java,
        emptySet(),
        "allowed"
    )

    private val listOfProfileFaceAdapter = moshi.adapter<List<ProfileFace>>(
        Types.newParameterizedType(List::class.java, ProfileFace::class.java),
        emptySet(),
        "faces"
    )

    private val listOfProfilePhotoAdapter = moshi.adapter<List<ProfilePhoto>>(
        Types.newParameterizedType(List::class.java, ProfilePhoto::class.java),
        emptySet(),
        "photos"
    )

    /**
     * Filled the first time a payload lacks a defaulted key, then reused across calls.
     */
    @Volatile
    private var constructorRef: Constructor<Profile>? = null

    @OptIn(ExperimentalStdlibApi::class)
    override fun toString(): String = buildString(29) {
        append("GeneratedJsonAdapter(").append("Profile").append(')')
    }

    override fun fromJson(reader: JsonReader): Profile {
        var personId: String? = null
        var userId: String? = null
        var sid: String? = null
        var locations: List<String>? = null
        var name: String? = null
        var category: ProfileCategory? = null
        var mainPhoto: String? = null
        // Starts as false because the reflective path passes allowed to a primitive boolean
        // parameter, which cannot take null. When the key is absent, bit 7 stays set and the
        // constructor ignores this placeholder.
        var allowed: Boolean? = false
        var faces: List<ProfileFace>? = null
        var photos: List<ProfilePhoto>? = null
        // Bit n matches constructor parameter n. Only personId (0), sid (2), locations (3),
        // category (5), allowed (7), faces (8) and photos (9) clear a bit; userId, name and
        // mainPhoto never touch the mask.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    personId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> userId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "userId", "user_id", reader
                )
                2 -> {
                    sid = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000004.inv()
                }
                3 -> {
                    locations = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "locations", "locations", reader
                    )
                    mask0 = mask0 and 0x00000008.inv()
                }
                4 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "name", "name", reader
                )
                5 -> {
                    category = profileCategoryAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "category", "category", reader
                    )
                    mask0 = mask0 and 0x00000020.inv()
                }
                // Clears no bit, so an absent main_photo is passed to the constructor as null
                // rather than as a default.
                6 -> mainPhoto = nullableStringAdapter.fromJson(reader)
                7 -> {
                    allowed = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "allowed", "allowed", reader
                    )
                    mask0 = mask0 and 0x00000080.inv()
                }
                8 -> {
                    faces = listOfProfileFaceAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "faces", "faces", reader
                    )
                    mask0 = mask0 and 0x00000100.inv()
                }
                9 -> {
                    photos = listOfProfilePhotoAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "photos", "photos", reader
                    )
                    mask0 = mask0 and 0x00000200.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // ~0x3ad has bits 0, 2, 3, 5, 7, 8 and 9 cleared, so it matches only when every defaulted
        // key was read. Example: if only "faces" is missing, bit 8 stays set and mask0 is ~0x2ad,
        // so the reflective branch builds the Profile with the default faces.
        if (mask0 == 0x000003ad.inv()) {
            // The !! operators cannot fail here: a matching mask proves each of these keys was
            // read, and a JSON null for any of them was already rejected in the loop.
            return Profile(
                personId = personId,
                userId = userId ?: throw Util.missingProperty("userId", "user_id", reader),
                sid = sid,
                locations = locations!!,
                name = name ?: throw Util.missingProperty("name", "name", reader),
                category = category!!,
                mainPhoto = mainPhoto,
                allowed = allowed!!,
                faces = faces!!,
                photos = photos!!
            )
        } else {
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<Profile> = this.constructorRef ?:
                Profile::class.java.getDeclaredConstructor(String::class.java, String::class.java, String::class.java, List::class.java, String::class.java, ProfileCategory::class.java, String::class.java, Boolean::class.javaPrimitiveType, List::class.java, List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // locations, category, faces and photos may still be null here; the constructor
            // replaces each one whose mask bit is set with its default, and the trailing null
            // fills the marker parameter.
            return localConstructor.newInstance(
                personId,
                userId ?: throw Util.missingProperty("userId", "user_id", reader),
                sid,
                locations,
                name ?: throw Util.missingProperty("name", "name", reader),
                category,
                mainPhoto,
                allowed,
                faces,
                photos,
                mask0,
                null
            )
        }
    }

    /**
     * Writes all ten keys with the same names and in the same order as options. A null Profile
     * throws, so callers that need to write null must wrap this adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: Profile?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("person_id")
        nullableStringAdapter.toJson(writer, value_.personId)
        writer.name("user_id")
        stringAdapter.toJson(writer, value_.userId)
        writer.name("sid")
        nullableStringAdapter.toJson(writer, value_.sid)
        writer.name("locations")
        listOfStringAdapter.toJson(writer, value_.locations)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("category")
        profileCategoryAdapter.toJson(writer, value_.category)
        writer.name("main_photo")
        nullableStringAdapter.toJson(writer, value_.mainPhoto)
        writer.name("allowed")
        booleanAdapter.toJson(writer, value_.allowed)
        writer.name("faces")
        listOfProfileFaceAdapter.toJson(writer, value_.faces)
        writer.name("photos")
        listOfProfilePhotoAdapter.toJson(writer, value_.photos)
        writer.endObject()
    }
}
