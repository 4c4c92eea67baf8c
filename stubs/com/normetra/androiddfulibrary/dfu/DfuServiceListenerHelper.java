// Replacement for the maker's firmware-update library (com.normetra.androiddfulibrary), which cannot
// be had: keeps the registered listeners and hands them DfuBaseService's reports on the main thread.
package com.normetra.androiddfulibrary.dfu;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class DfuServiceListenerHelper {
    private static final List<DfuProgressListener> progressListeners = new CopyOnWriteArrayList<>();
    private static final List<DfuLogListener> logListeners = new CopyOnWriteArrayList<>();
    private static Handler mainHandler;

    private DfuServiceListenerHelper() {
    }

    public static void registerProgressListener(Context context, DfuProgressListener listener) {
        if (!progressListeners.contains(listener)) progressListeners.add(listener);
    }

    public static void unregisterProgressListener(Context context, DfuProgressListener listener) {
        progressListeners.remove(listener);
    }

    public static void registerLogListener(Context context, DfuLogListener listener) {
        if (!logListeners.contains(listener)) logListeners.add(listener);
    }

    public static void unregisterLogListener(Context context, DfuLogListener listener) {
        logListeners.remove(listener);
    }

    interface ProgressEvent {
        void deliver(DfuProgressListener listener);
    }

    private static synchronized Handler handler() {
        if (mainHandler == null) mainHandler = new Handler(Looper.getMainLooper());
        return mainHandler;
    }

    static void progress(ProgressEvent event) {
        handler().post(() -> {
            for (DfuProgressListener listener : progressListeners) event.deliver(listener);
        });
    }

    static void log(String deviceAddress, int level, String message) {
        handler().post(() -> {
            for (DfuLogListener listener : logListeners) listener.onLogEvent(deviceAddress, level, message);
        });
    }
}
