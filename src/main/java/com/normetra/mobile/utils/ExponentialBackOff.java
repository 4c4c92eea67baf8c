/*
 * Produces growing retry delays in milliseconds. Each getNextWaitTime call counts one attempt and
 * derives the delay from that count, clamped to cap and optionally increased by random jitter.
 * Once the cap is hit, later calls return the cap without counting attempts, until reset clears
 * both. isMaxAttemptsReached only reports the count; callers must check it themselves. The Builder
 * defaults are a 30 s cap, 3 attempts and no jitter.
 */
package com.normetra.mobile.utils;

import java.util.Random;

public class ExponentialBackOff {

    protected static final long DEFAULT_WAIT_CAP_MILLIS = 30_000;
    protected static final int DEFAULT_MAX_ATTEMPTS = 3;
    protected static final boolean SHOULD_ADD_RANDOM_TIME = false;
    protected static final int FIVE_SECONDS = 5000;

    private long cap;
    private int maxAttempts;
    private int numberOfAttempts = 0;
    private boolean waitCapReached;
    private Random random;
    private boolean shouldAddRandomTime;

    public ExponentialBackOff(Builder builder) {
        this.random = new Random();
        this.cap = builder.cap;
        this.maxAttempts = builder.maxAttempts;
        this.shouldAddRandomTime = builder.shouldAddRandomTime;
    }


    public ExponentialBackOff() {
        this(new Builder());
    }

    public long getNextWaitTime() {
        if (waitCapReached) {
            return getAlteredWaitTime(cap);
        } else {
            // The counter increases before the calculation, so the first call computes for attempt
            // 1. After the cap is reached numberOfAttempts is frozen, which can keep
            // isMaxAttemptsReached false if maxAttempts exceeds that count.
            final long waitTime = calculateNextWaitingTime(++numberOfAttempts);
            if (waitTime >= cap) {
                waitCapReached = true;
                return getAlteredWaitTime(cap);
            }
            return getAlteredWaitTime(waitTime);
        }
    }

    private long getAlteredWaitTime(final long original) {
        // Jitter adds 0 to 4999 ms on top of the capped value, so the result can exceed cap.
        return shouldAddRandomTime ? original + random.nextInt(FIVE_SECONDS) : original;
    }

    private long calculateNextWaitingTime(final int previousAttempts) {
        // The argument is the attempt number just counted, and the formula is round((2^n - 1) / 2)
        // seconds. This gives 1000, 2000, 4000, 8000 and 16000 for attempts 1 to 5. Attempt 6
        // gives 32000, which meets the default 30000 cap.
        return Math.round((Math.pow(2, previousAttempts) - 1) * 0.5) * 1000;
    }

    public boolean isMaxAttemptsReached() {
        return numberOfAttempts >= maxAttempts;
    }

    public void reset() {
        numberOfAttempts = 0;
        waitCapReached = false;
    }

    public int getNumberOfAttempts() {
        return numberOfAttempts;
    }

    public static class Builder {

        private long cap;
        private int maxAttempts;
        private boolean shouldAddRandomTime;

        public Builder() {
            this.cap = DEFAULT_WAIT_CAP_MILLIS;
            this.maxAttempts = DEFAULT_MAX_ATTEMPTS;
            this.shouldAddRandomTime = SHOULD_ADD_RANDOM_TIME;
        }

        public ExponentialBackOff build() {
            return new ExponentialBackOff(this);
        }

        public Builder setCap(long cap) {
            this.cap = cap;
            return this;
        }

        public Builder setMaxAttempts(int maxAttempts) {
            this.maxAttempts = maxAttempts;
            return this;
        }

        public Builder shouldAddRandomTime(boolean shouldAddRandomTime) {
            this.shouldAddRandomTime = shouldAddRandomTime;
            return this;
        }

    }
}
