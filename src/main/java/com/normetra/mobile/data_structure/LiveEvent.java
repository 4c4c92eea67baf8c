/*
 * Holds one value that can be consumed once: getContent returns it on the first call and marks it
 * handled, then returns null, while peek always returns the value.
 */
package com.normetra.mobile.data_structure;

import androidx.annotation.Nullable;

public class LiveEvent<T> {

    private boolean mHandled;
    private final T mContent;

    public LiveEvent(T contend) {
        mContent = contend;
    }

    public T peek() {
        return mContent;
    }

    public boolean isHandled() {
        return mHandled;
    }

    @Nullable
    public T getContent() {
        if (mHandled) {
            return null;
        } else {
            mHandled = true;
            return mContent;
        }
    }
}
