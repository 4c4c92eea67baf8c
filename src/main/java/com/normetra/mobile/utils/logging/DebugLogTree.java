package com.normetra.mobile.utils.logging;

import timber.log.Timber;

public class DebugLogTree extends Timber.DebugTree {

    public static final int LOGCAT_ONLY = 90;

    @Override
    protected boolean isLoggable(String tag, int priority) {
        // Priority 80 is never logged by this tree
        return priority != 80;
    }
}
