/*
 * Carries a single exit signal for a module in LiveData. Observers receive the latest value, and
 * setExitSignal must be called on the main thread because it uses setValue.
 */
package com.normetra.mobile.core;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public abstract class BaseModuleViewModel<T> extends ViewModel {

    private final MutableLiveData<T> mSignalLiveData = new MutableLiveData<>();

    public LiveData<T> getExitSignalLiveData() {
        return mSignalLiveData;
    }

    public void setExitSignal(T signal) {
        mSignalLiveData.setValue(signal);
    }
}
