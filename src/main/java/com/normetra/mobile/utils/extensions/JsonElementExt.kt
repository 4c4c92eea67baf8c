package com.normetra.mobile.utils.extensions

import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive

/**
 * One shared instance is placed under every redacted key; JsonPrimitive is immutable, so sharing
 * it is harmless.
 */
private val MASK = JsonPrimitive("[REDACTED FOR YOUR SAFETY]")

private val sensitiveKeys = setOf(
    "address",
    "city",
    "contacts",
    "county",
    "creditCard",
    "email",
    "masterPin",
    "newPassword",
    "notes",
    "numAdults",
    "numChildren",
    "oldPassword",
    "passphrase",
    "phone",
    "pin",
    "primaryContacts",
    "residenceType",
    "safeWord",
    "secondaryContacts",
    "signature",
    "state",
    "street1",
    "street2",
    "wifiPassword",
    "zip",
    "granteeName",
    "granteeEmail",
)

/**
 * Recursively redacts sensitive information from the information contained in the current
 * [JsonElement] instance.
 *
 * Values found under sensitive keys, of any JSON type, are replaced with a redacted value.
 */
public fun JsonElement.redact() {
    when {
        isJsonObject -> {
            val obj = asJsonObject
            obj.entrySet().forEach { entry ->
                when {
                    // Matching is by exact, case-sensitive key name, at any nesting depth. Replacing
                    // the value of an existing key while iterating entrySet does not change the key
                    // set, so the loop continues; objects and arrays are masked whole.
                    sensitiveKeys.contains(entry.key) -> obj.add(entry.key, MASK)
                    entry.value.isJsonObject -> entry.value.redact()
                    entry.value.isJsonArray -> entry.value.asJsonArray.forEach { it.redact() }
                    else -> {
                        // no-op
                    }
                }
            }
        }
        // Top-level arrays are walked too; bare primitives and JsonNull are left untouched.
        isJsonArray -> asJsonArray.forEach { it.redact() }
        else -> {
            // no-op
        }
    }
}
