/*
 * Reads and writes PermittingRules as a JSON object with four optional keys: requirement,
 * ordinanceUrl, registration and renewal. Each nested value goes through the adapter the Moshi
 * instance supplies for PermittingRules.Requirement, String, Registration or Renewal. fromJson
 * clears one mask bit for each key it sees. It calls the constructor directly only when all four
 * keys appeared; otherwise a cached reflective defaults constructor lets the class fill in the
 * absent ones. toJson writes all four keys in the order listed.
 */
package com.normetra.openapi.monitoring.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PermittingRulesJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PermittingRules>() {

    /**
     * The position of each name here is the index selectName returns, so this order must match the
     * when branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "requirement",
        "ordinanceUrl",
        "registration",
        "renewal"
    )

    private val nullableRequirementAdapter: JsonAdapter<PermittingRules.Requirement?> =
        moshi.adapter(
            PermittingRules.Requirement::class.java,
            emptySet(),
            "requirement"
        )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String>(
        String::class.java,
        emptySet(),
        "ordinanceUrl"
    )

    private val nullableRegistrationAdapter: JsonAdapter<Registration?> = moshi.adapter<Registration>(
        Registration::class.java,
        emptySet(),
        "registration"
    )

    private val nullableRenewalAdapter: JsonAdapter<Renewal?> = moshi.adapter<Renewal>(
        Renewal::class.java,
        emptySet(),
        "renewal"
    )

    @Volatile
    private var constructorRef: Constructor<PermittingRules>? = null

    override fun toString(): String = "GeneratedJsonAdapter(PermittingRules)"

    override fun fromJson(reader: JsonReader): PermittingRules {
        var requirement: PermittingRules.Requirement? = null
        var ordinanceUrl: String? = null
        var registration: Registration? = null
        var renewal: Renewal? = null

        // Bits 0 to 3 stand for requirement, ordinanceUrl, registration and renewal, in that
        // order; a set bit means the value is still defaulted.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    requirement = nullableRequirementAdapter.fromJson(reader)
                    // A repeated key overwrites the earlier value; its bit is already clear, so
                    // the mask stays the same.
                    mask0 = mask0 and (0x00000001.inv())
                }
                1 -> {
                    ordinanceUrl = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (0x00000002.inv())
                }
                2 -> {
                    registration = nullableRegistrationAdapter.fromJson(reader)
                    mask0 = mask0 and (0x00000004.inv())
                }
                3 -> {
                    renewal = nullableRenewalAdapter.fromJson(reader)
                    mask0 = mask0 and (0x00000008.inv())
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: a body with only requirement and renewal clears bits 0 and 3 of -1, leaving
        // 0xfffffff6, so reflection defaults ordinanceUrl and registration.
        if (mask0 == 0xfffffff0.toInt()) {
            // All defaulted parameters were present, call the constructor directly

            return PermittingRules(
                requirement = requirement,
                ordinanceUrl = ordinanceUrl,
                registration = registration,
                renewal = renewal
                )
        }
        // The parameter types must match the declared constructor exactly, followed by the int
        // mask and the marker, or getDeclaredConstructor throws NoSuchMethodException.
        val localConstructor: Constructor<PermittingRules> = this.constructorRef ?:
            PermittingRules::class.java.getDeclaredConstructor(
                PermittingRules.Requirement::class.java,
                String::class.java,
                Registration::class.java,
                Renewal::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        return localConstructor.newInstance(
            requirement,
            ordinanceUrl,
            registration,
            renewal,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: PermittingRules?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // A null property is passed to its nullable adapter, so whether its key appears in the
        // output depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("requirement")
        nullableRequirementAdapter.toJson(writer, value.requirement)
        writer.name("ordinanceUrl")
        nullableStringAdapter.toJson(writer, value.ordinanceUrl)
        writer.name("registration")
        nullableRegistrationAdapter.toJson(writer, value.registration)
        writer.name("renewal")
        nullableRenewalAdapter.toJson(writer, value.renewal)
        writer.endObject()
    }
}
