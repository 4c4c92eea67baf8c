/*
 * Builds a "METHOD path" label from the Retrofit HTTP annotation on a service method, or returns
 * null when there is none.
 */
package com.normetra.mobile.network.retrofit

internal fun getCallFromAnnotations(annotations: Array<Annotation>): String? {
    // The first matching annotation in array order wins; for @HTTP(method = "HEAD", path =
    // "users") the result is "HEAD users".
    annotations.forEach {
        when (it) {
            is retrofit2.http.GET -> return "GET ${it.value}"
            is retrofit2.http.POST -> return "POST ${it.value}"
            is retrofit2.http.PUT -> return "PUT ${it.value}"
            is retrofit2.http.PATCH -> return "PATCH ${it.value}"
            is retrofit2.http.DELETE -> return "DELETE ${it.value}"
            is retrofit2.http.HTTP -> return "${it.method} ${it.path}"
        }
    }
    return null
}
