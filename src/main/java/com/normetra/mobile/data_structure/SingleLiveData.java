/*
 * Delivers each value set on it at most once to one observer. setValue raises a pending flag, and
 * the wrapper built in observe forwards a change only if it can clear that flag. A value already
 * delivered is therefore not sent again when an observer re-subscribes, for example after a
 * configuration change. Each call to observe replaces the previous wrapper.
 */
package com.normetra.mobile.data_structure;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.concurrent.atomic.AtomicBoolean;

import timber.log.Timber;

/**
 * A LiveData which will only push values when a new call is made.
 */
public class SingleLiveData<T> extends MutableLiveData<T> {
    /**
     * True from a setValue until the wrapper consumes it; compareAndSet checks and clears the flag
     * in one step, so one value yields at most one delivery.
     */
    private final AtomicBoolean mPending = new AtomicBoolean(false);

    private Observer<? super T> mObserver;

    @MainThread
    @Override
    public void observe(@NonNull LifecycleOwner owner, @NonNull Observer<? super T> observer) {
        if (hasActiveObservers()) {
            Timber.w("Multiple observers registered but only one will be notified of changes.");
        }

        // Drops the earlier wrapper so that only the most recently registered observer is
        // notified.
        if (mObserver != null) {
            super.removeObserver(mObserver);
        }

        mObserver = t -> {
            if (mPending.compareAndSet(true, false)) {
                observer.onChanged(t);
            }
        };
        // Observe through the wrapping observer
        super.observe(owner, mObserver);
    }

    @MainThread
    @Override
    public void removeObserver(Observer<? super T> observer) {
        // Removes the current wrapper whatever observer is passed, because the wrapper, not the
        // caller's observer, is what was registered with the parent class.
        super.removeObserver(mObserver);
        mObserver = null;
    }

    @MainThread
    @Override
    public void setValue(@Nullable T t) {
        mPending.set(true);
        super.setValue(t);
    }

    /**
     * Triggers observers with a null value.
     */
    @MainThread
    public void call() {
        setValue(null);
    }
}
