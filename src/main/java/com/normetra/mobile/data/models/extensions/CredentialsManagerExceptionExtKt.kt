/*
 * Copies a credentials-manager exception's message and cause into a Bundle. It also adds code,
 * description and status_code when the cause is an AuthenticationException; otherwise those three
 * keys are stored with null values.
 */
@file:JvmName("CredentialsManagerExceptionExtKt")

package com.normetra.mobile.data.models.extensions

import android.os.Bundle
import com.auth0.android.authentication.AuthenticationException
import com.auth0.android.authentication.storage.CredentialsManagerException

fun CredentialsManagerException.addParams(bundle: Bundle) {
    bundle.putString("Message", message)
    bundle.putString("Cause", cause?.toString())
    (cause as? AuthenticationException).let {
        bundle.putString("code", it?.getCode())
        bundle.putString("description", it?.getDescription())
        bundle.putString("status_code", it?.statusCode?.toString())
    }
}
