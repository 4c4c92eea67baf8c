/*
 * Loads a user by ID through the REST service and reports either the wrapped user or a failure to
 * the listener passed in. Each getUser call replaces the stored call with its new request, and the
 * listener is captured for that request instead of being stored.
 */
package com.normetra.mobile.network.manager.user;

import com.normetra.mobile.data.model.WrapUser;
import com.normetra.mobile.data.retrofit.NormeTraRestClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.internal.EverythingIsNonNull;

public class YodaUserManager implements UserManager {

    private Call<WrapUser> call;

    public YodaUserManager() {
    }

    @Override
    public void getUser(String userId, Listener listener) {
        call = NormeTraRestClient.getService().getUserById(userId);
        call.enqueue(new Callback<WrapUser>() {
            @Override
            @EverythingIsNonNull
            public void onResponse(Call<WrapUser> call, Response<WrapUser> response) {
                // Success needs a 2xx response whose body holds a user; anything else reports
                // failure.
                if (response.isSuccessful() && response.body() != null && response.body().getUser() != null) {
                    listener.onGetUserSuccess(response.body().getUser());
                } else {
                    listener.onGetUserFailure();
                }
            }

            @Override
            @EverythingIsNonNull
            public void onFailure(Call<WrapUser> call, Throwable t) {
                // A cancelled request reports nothing, while other network or parse failures
                // report failure.
                if (!call.isCanceled()) {
                    listener.onGetUserFailure();
                }
            }
        });
    }
}
