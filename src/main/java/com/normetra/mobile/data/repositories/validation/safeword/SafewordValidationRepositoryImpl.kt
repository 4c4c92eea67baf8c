/*
 * Validates a safeword by wrapping it in a SafewordValidationRequest, posting it through the REST
 * service and returning the response's valid flag. The suspend variant runs in the caller's
 * coroutine and lets failures propagate. The future variant launches the same call in the injected
 * scope.
 */
package com.normetra.mobile.data.repositories.validation.safeword

import com.normetra.mobile.network.apphubservice.SsAppHubRestService
import com.normetra.mobile.network.apphubservice.requests.SafewordValidationRequest
import com.normetra.mobile.network.common.exceptions.ParseException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.future.future
import retrofit2.HttpException
import java.io.IOException
import java.util.concurrent.CompletableFuture

class SafewordValidationRepositoryImpl(
    private val restService: SsAppHubRestService,
    private val externalScope: CoroutineScope
) : SafewordValidationRepository {

    override fun validateSafewordFuture(safeword: String): CompletableFuture<Boolean> {
        // A failing request completes the future exceptionally rather than throwing here, and
        // cancelling externalScope cancels any pending future.
        return externalScope.future {
            restService.postSafeWordValidation(SafewordValidationRequest(safeword))
                .valid
        }
    }

    @Throws(HttpException::class, ParseException::class, IOException::class)
    override suspend fun validateSafeword(safeword: String): Boolean {
        return restService.postSafeWordValidation(SafewordValidationRequest(safeword)).valid
    }
}
