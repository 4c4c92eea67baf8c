package com.normetra.mobile.data.repositories.validation.safeword

import com.normetra.mobile.network.common.exceptions.ParseException
import retrofit2.HttpException
import java.io.IOException
import java.util.concurrent.CompletableFuture

/**
 * Both variants send the same request and return only its valid flag; the exceptions listed
 * propagate to the caller.
 */
interface SafewordValidationRepository {
    /**
     * Calls the backend API to validate a safeword
     */
    @Throws(HttpException::class, ParseException::class, IOException::class)
    suspend fun validateSafeword(safeword: String): Boolean


    /**
     * Future-based variant of [validateSafeword] for callers outside of coroutines
     */
    fun validateSafewordFuture(safeword: String): CompletableFuture<Boolean>
}
