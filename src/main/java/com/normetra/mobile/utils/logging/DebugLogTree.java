package com.normetra.mobile.utils.logging;

import timber.log.Timber;

public class DebugLogTree extends Timber.DebugTree {

    public static final int LOGCAT_ONLY = 90;

    @Override
    protected boolean isLoggable(String tag, int priority) {
        // File-only lines (priority 80) are never logged by this tree
        return priority != TimberFileLogger.LOG_FILE_ONLY;
    }
}
