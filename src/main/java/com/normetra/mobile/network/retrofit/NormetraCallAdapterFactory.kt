package com.normetra.mobile.network.retrofit

import java.lang.reflect.Type
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Retrofit

/**
 * Wraps the adapter that would otherwise handle a `Call` (and a suspend function, which Retrofit
 * runs through a `Call`) in a [NormetraCallAdapter], so failures are logged and error responses
 * pass through the method's [com.normetra.mobile.network.retrofit.error_handling.ExceptionsMapper].
 * Other return types are left to the next factory.
 */
class NormetraCallAdapterFactory : CallAdapter.Factory() {

    override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        if (getRawType(returnType) != Call::class.java) return null
        @Suppress("UNCHECKED_CAST")
        val delegate = retrofit.nextCallAdapter(this, returnType, annotations) as CallAdapter<Any, Call<*>>
        return NormetraCallAdapter(delegate)
    }
}
