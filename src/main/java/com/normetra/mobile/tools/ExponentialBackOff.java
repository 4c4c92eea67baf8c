/*
 * Hands out growing wait times for retries: each getNextWaitTime call advances an attempt counter
 * and computes the wait from it. Once the wait reaches the cap, every later call returns the cap
 * without counting further. reset starts the sequence over, and the Builder supplies the cap, the
 * attempt limit and whether random time is added. The attempt limit is only reported through
 * isMaxAttemptsReached, and getNextWaitTime keeps returning waits past it.
 */
package com.normetra.mobile.tools;

import java.util.Random;

/**
 * Exponentially increasing wait times: attempt n waits round((2^n - 1) / 2) seconds,
 * i.e. 1, 2, 4, 8, 16 seconds, until the cap is reached. Optionally up to five seconds
 * of random time are added to each wait.
 */
public class ExponentialBackOff {


    protected static final long DEFAULT_WAIT_CAP_MILLIS = 30000;
    protected static final int  DEFAULT_MAX_ATTEMPTS    = 3;
    protected static final        int  FIVE_SECONDS            = 5000;
    protected static final        boolean  SHOULD_ADD_RANDOM_TIME = false;
    private long cap;
    private int  numberOfAttempts;
    private int  maxAttempts;
    private boolean shouldAddRandomTime;
    private boolean waitCapReached;
    private Random random;

    public ExponentialBackOff() {
        this(new Builder());
    }

    public ExponentialBackOff(Builder builder) {
        numberOfAttempts = 0;
        random = new Random();
        cap = builder.cap;
        maxAttempts = builder.maxAttempts;
        shouldAddRandomTime = builder.shouldAddRandomTime;
    }

    public long getNextWaitTime() {
        if (waitCapReached) {
            return getAlteredWaitTime(cap);
        }
        // On the sixth attempt, round(31.5) gives 32 s, which is at or over the default 30 s cap,
        // so the cap is returned from then on.
        long time = calculateNextWaitingTime(++numberOfAttempts);
        if (time >= cap) {
            waitCapReached = true;
            time = getAlteredWaitTime(cap);
        }
        else {
            time = getAlteredWaitTime(time);
        }

        return time;
    }

    private long getAlteredWaitTime(long time) {
        // nextInt(5000) adds 0 to 4999 ms; for example, a 4000 ms wait becomes 4000 to 8999 ms.
        return shouldAddRandomTime? time + random.nextInt(FIVE_SECONDS) : time;
    }

    private long calculateNextWaitingTime(int attempt) {
        double a = Math.pow(2, attempt);
        return (long) Math.round((a - 1) * .5) * 1000;
    }

    public boolean isMaxAttemptsReached() {
        // With the default of 3, this is true after the third getNextWaitTime call; once the cap
        // is reached, the counter stops growing.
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
        private int  maxAttempts;
        private boolean shouldAddRandomTime;

        public Builder() {
            cap = DEFAULT_WAIT_CAP_MILLIS;
            maxAttempts = DEFAULT_MAX_ATTEMPTS;
            shouldAddRandomTime = SHOULD_ADD_RANDOM_TIME;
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
