/*
 * Loads and saves the device's push user for a location through the REST client. Each call returns
 * a new LiveData that later receives a PushUser on success or null on any failure. Retrofit on
 * Android delivers callbacks on the main thread, which is why setValue is used. It also holds the
 * subscription that the fragment reads to choose its rows.
 */
package com.normetra.mobile.views.settings.alerts_notifications_screen.push_notifications_alerts;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.normetra.mobile.data.model.SsSubscription;
import com.normetra.mobile.data.retrofit.NormeTraRestClient;
import com.normetra.mobile.models.PushUser;
import com.normetra.mobile.models.PushUsers;
import com.normetra.mobile.utils.SharedPrefUtils;
import com.normetra.mobile.utils.Utility;
import com.normetra.mobile.utils.ui.UiUtils;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PushNotificationsViewModel extends ViewModel {
    /**
     * Null until setSubscription is called; readers do not check it.
     */
    SsSubscription subscription;

    /**
     * Returns before the request completes. A 200 response containing an entry for this device id
     * delivers that entry and caches it. A 200 response without one delivers a new PushUser for
     * the sid. Any other outcome delivers null.
     */
    MutableLiveData<PushUser> getPushUser(String sid, final Context context) {
        MutableLiveData<PushUser> data = new MutableLiveData<>();

        NormeTraRestClient.getService().getPushUsers(sid).enqueue(new Callback<PushUsers>() {
            @Override
            public void onResponse(Call<PushUsers> call, Response<PushUsers> response) {
                // isSuccessful accepts any 2xx status, and the extra check narrows this to exactly
                // 200, so for example a 204 counts as failure.
                if (response.isSuccessful() && response.code() == 200) {
                    PushUser pushUser = null;

                    if (response.body() != null) {
                        pushUser = response.body().getPushUser(Utility.getDeviceId(context));
                    }

                    if (pushUser == null) {
                        // A default user built here is not cached; only a user returned by the
                        // server is stored.
                        pushUser = new PushUser(context, sid);
                    } else {
                        // Store the push user returned by the server
                        SharedPrefUtils.storePushUserBySid(context, sid, pushUser);
                    }

                    data.setValue(pushUser);
                } else {
                    FirebaseCrashlytics.getInstance().log("Get Push Users failed. Response is not successful");
                    data.setValue(null);
                }
            }

            @Override
            public void onFailure(Call<PushUsers> call, Throwable t) {
                FirebaseCrashlytics.getInstance().log("onFailure: Get Push Users failed throwable: " + t);
                data.setValue(null);
            }
        });

        return data;
    }

    /**
     * Posts a one-entry map from this device id to the given user under the user's sid. On 200 it
     * caches and delivers the same object that was sent, not the response body. On failure it
     * delivers null and shows the error toast itself.
     */
    MutableLiveData<PushUser> savePushAlerts(PushUser pushUser, final Context context) {
        MutableLiveData<PushUser> data = new MutableLiveData<>();
        HashMap<String, PushUser> params = new HashMap<>();
        params.put(Utility.getDeviceId(context), pushUser);

        NormeTraRestClient.getService().postPushUsers(String.valueOf(pushUser.getSid()), params).enqueue(new Callback<PushUsers>() {
            @Override
            public void onResponse(Call<PushUsers> call, Response<PushUsers> response) {
                if (response.isSuccessful() && response.code() == 200) {
                    // Store the updated push user
                    SharedPrefUtils.storePushUserBySid(context, String.valueOf(pushUser.getSid()), pushUser);

                    data.setValue(pushUser);
                } else {
                    data.setValue(null);
                    UiUtils.showErrorToasts(context);
                    FirebaseCrashlytics.getInstance().log("Post Push Users failed. Response is not successful. Code " + response.code());
                }
            }

            @Override
            public void onFailure(Call<PushUsers> call, Throwable t) {
                data.setValue(null);
                UiUtils.showErrorToasts(context);
                FirebaseCrashlytics.getInstance().log("onFailure: Get Push Users failed throwable: " + t);
            }
        });

        return data;
    }

    public void setSubscription(SsSubscription subscription) {
        this.subscription = subscription;
    }

    public SsSubscription getSubscription() {
        return subscription;
    }
}
