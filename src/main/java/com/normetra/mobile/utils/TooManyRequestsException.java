package com.normetra.mobile.utils;

import java.io.IOException;

/**
 * Exception for a 429 - Too Many Requests.
 *
 * This is mainly to store the provided Retry-After value for retries.
 *
 */
public class TooManyRequestsException extends IOException {
    /**
     * Stored exactly as given; the unit is whatever the caller passed.
     */
    private final long mRetryAfter;

    public TooManyRequestsException(long retryAfter) {
        super("429 - Too Many Requests");
        this.mRetryAfter = retryAfter;
    }

    /**
     * Get the Retry-After value provided when the 429 was received.
     *
     * @return The retry after value
     */
    public long getRetryAfter() {
        return mRetryAfter;
    }
}
