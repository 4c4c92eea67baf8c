/*
 * Wraps any failure cause in an IOException, so handlers for I/O errors also receive it.
 */
package com.normetra.mobile.features.media.video.recorded_player

import java.io.IOException

class MediatorFailureException(cause: Throwable) : IOException(cause)
