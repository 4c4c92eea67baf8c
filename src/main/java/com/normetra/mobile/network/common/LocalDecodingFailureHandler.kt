/*
 * Logs decoding failures as Timber warnings, with the full body, and shows "<unknown>" when no
 * call is given.
 */
package com.normetra.mobile.network.common

import java.lang.reflect.Type
import timber.log.Timber

class LocalDecodingFailureHandler : DecodingFailureHandler {
    override fun invoke(type: Type, body: String, call: String?, error: Throwable) {
        Timber.w(error, "Failed to parse ${call ?: "<unknown>"} ${type.typeName} from $body")
    }
}
