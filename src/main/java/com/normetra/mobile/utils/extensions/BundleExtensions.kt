/*
 * Turns a Bundle into a Map pairing each key with Bundle.get(key).
 */
package com.normetra.mobile.utils.extensions

import android.os.Bundle

fun Bundle.toMap(): Map<String, Any?> = keySet().associateWith { key -> get(key) }
