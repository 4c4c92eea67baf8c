/*
 * Fetches a user's base-station serials asynchronously and translates the outcome into the two
 * listener callbacks. The REST service comes from the dependency-injection helper when the object
 * is created, so the scope behind it must already be set up by then.
 */
package com.normetra.mobile.data.network.manager.bs_serials;

import com.normetra.mobile.network.yodaservice.NormeTraRestService;
import com.normetra.mobile.network.yodaservice.responses.BaseStationSerialsResponse;
import com.normetra.mobile.utils.KoinScopeUtilsKt;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.internal.EverythingIsNonNull;

public class BaseStationsSerialsManager implements BaseStationsSerialsInterface{

    private final NormeTraRestService mRestClient = KoinScopeUtilsKt.getYodaRestService();

    @Override
    public void getBaseStationsSerials(String userId, String accessToken, Listener listener) {
        // enqueue returns immediately; the listener is called later from the callback.
        mRestClient.getBaseStationsSerials(userId, accessToken)
                .enqueue(new Callback<BaseStationSerialsResponse>() {
                    @EverythingIsNonNull
                    @Override
                    public void onResponse(Call<BaseStationSerialsResponse> call, Response<BaseStationSerialsResponse> response) {
                        // An empty list counts as failure, so onSuccess always receives at least
                        // one serial. A non-2xx status and a missing body fail the same way, with
                        // no detail passed on.
                        if (!response.isSuccessful() || response.body() == null || response.body().getBaseStations().isEmpty()) {
                            listener.onFailure();
                        } else {
                            listener.onSuccess(response.body().getBaseStations());
                        }
                    }

                    @EverythingIsNonNull
                    @Override
                    public void onFailure(Call<BaseStationSerialsResponse> call, Throwable t) {
                        // Network or conversion errors give the same detail-free failure as a bad
                        // response.
                        listener.onFailure();
                    }
                });
    }
}
