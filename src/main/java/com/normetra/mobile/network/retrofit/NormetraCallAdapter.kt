/*
 * A Retrofit call adapter that wraps each call in LoggedCall before the delegate adapter adapts
 * it, and reports the delegate's response type.
 */
package com.normetra.mobile.network.retrofit

import java.lang.reflect.Type

import retrofit2.Call
import retrofit2.CallAdapter

internal class NormetraCallAdapter(
    private val delegateAdapter: CallAdapter<Any, Call<*>>,
) : CallAdapter<Any, Call<*>> {

    override fun adapt(call: Call<Any>): Call<*> = delegateAdapter.adapt(LoggedCall(call))

    override fun responseType(): Type = delegateAdapter.responseType()
}
