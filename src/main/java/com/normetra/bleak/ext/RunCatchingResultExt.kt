package com.normetra.bleak.ext

import java.util.concurrent.CancellationException

/**
 * Like [Result.onFailure], but rethrows failures of type [E] instead of passing them to [action].
 */
inline fun <reified E : Throwable, T> Result<T>.onFailureOrRethrow(
  action: (exception: Throwable) -> Unit
): Result<T> {
  return when (val exception = this.exceptionOrNull()) {
    null -> this
    is E -> throw exception
    else -> {
      // The action runs only for failures that are not rethrown; the original Result is returned
      // unchanged.
      action(exception)
      this
    }
  }
}

/**
 * Like onFailureOrRethrow with CancellationException, so cancellation keeps propagating instead of
 * being handled as an ordinary failure.
 */
inline fun <T> Result<T>.onFailureIgnoreCancellation(
  action: (exception: Throwable) -> Unit
): Result<T> {
  return when (val exception = this.exceptionOrNull()) {
    null -> this
    is CancellationException -> throw exception
    else -> {
      action(exception)
      this
    }
  }
}
