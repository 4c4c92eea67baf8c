/*
 * Holds the lock list for the widget setup screen. setSid stores the location sid, and
 * getLockNames uses it to request that location's locks and publishes the result as a one-shot
 * LiveEvent.
 */
package com.normetra.mobile.widgets.locks;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.normetra.mobile.data_structure.LiveEvent;
import com.normetra.mobile.network.yodaservice.responses.LocationInfo;
import com.normetra.mobile.network.yodaservice.responses.SsDoorLockResponse;
import com.normetra.mobile.utils.KoinScopeUtilsKt;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LockWidgetViewModel extends ViewModel {

    private final MutableLiveData<List<LocationInfo>> userLocations = new MutableLiveData<>();
    private final MutableLiveData<LiveEvent<List<SsDoorLockResponse>>> lockNames =  new MutableLiveData<>();

    private String sid;

    public LiveData<List<LocationInfo>> getUserLocations(){
        return userLocations;
    }

    public void setSid(String sid){
        this.sid = sid;
    }

    /**
     * Each call starts a new request and returns the same LiveData, so observers see the latest
     * result; setSid must be called first.
     */
    public LiveData<LiveEvent<List<SsDoorLockResponse>>> getLockNames(){

        KoinScopeUtilsKt.getYodaRestService().getLocks(sid).enqueue(new Callback<List<SsDoorLockResponse>>() {
            @Override
            public void onResponse(Call<List<SsDoorLockResponse>> call, Response<List<SsDoorLockResponse>> response) {
                // setValue is usable here because Retrofit delivers enqueue callbacks on the
                // Android main thread.
                if (response.isSuccessful() && response.body() != null) {
                    lockNames.setValue(new LiveEvent<>(response.body()));

                } else {
                    // An error status, an empty body or a failed call all publish null, which the
                    // setup screen treats as having no locks.
                    lockNames.setValue(null);
                }
            }

            @Override
            public void onFailure(Call<List<SsDoorLockResponse>> call, Throwable t) {
                lockNames.setValue(null);
            }
        });

        return lockNames;
    }
}
