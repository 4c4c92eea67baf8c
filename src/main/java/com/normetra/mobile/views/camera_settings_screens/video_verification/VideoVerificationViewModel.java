/*
 * Holds the subscription and the optional camera uuid for the video verification screen. It posts
 * the opt-in through the REST client and chooses where the screen exits to. setData must run
 * before the other methods, since they read the subscription.
 */
package com.normetra.mobile.views.camera_settings_screens.video_verification;

import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.normetra.mobile.data.model.SsSubscription;
import com.normetra.mobile.data.retrofit.NormeTraRestClient;
import com.normetra.mobile.utils.SettingsAccessUtility;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VideoVerificationViewModel extends ViewModel {
    private SsSubscription subscription;
    @Nullable private String selectedCameraUuid;

    public enum ExitDestination {
        DASHBOARD,
        CAMERA_SETTINGS
    }

    public void setData(
            SsSubscription subscription,
            @Nullable String selectedCameraUuid) {
        this.subscription = subscription;
        this.selectedCameraUuid = selectedCameraUuid;
    }

    public SsSubscription getSubscription() {
        return subscription;
    }

    @Nullable
    public String getSelectedCameraUuid() {
        return selectedCameraUuid;
    }

    /**
     * Retrofit delivers enqueue callbacks on the main thread, which setValue needs. The LiveData
     * gets true for a successful HTTP status, false for any other response and null when the call
     * fails outright.
     */
    public MutableLiveData<Boolean> enableVideoVerification() {
        final MutableLiveData<Boolean> videoVerificationSuccessfullyEnabled = new MutableLiveData<>();

        NormeTraRestClient.getService().postCopsOptIn(subscription.getSid(), true).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                if (response.isSuccessful()) {
                    // Only a successful response updates the local location's flag, so the cached
                    // subscription matches the server.
                    subscription.getLocation().setCopsOptIn(true);
                    videoVerificationSuccessfullyEnabled.setValue(true);
                } else {
                    videoVerificationSuccessfullyEnabled.setValue(false);
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                // Null lets the screen tell a failed call apart from a refusal by the server.
                videoVerificationSuccessfullyEnabled.setValue(null);
            }
        });

        return videoVerificationSuccessfullyEnabled;
    }

    /**
     * Camera settings are chosen only when a camera uuid was given and the subscription passes the
     * access check; otherwise the dashboard is the destination.
     */
    public ExitDestination getExitDestination() {
        if (selectedCameraUuid != null && SettingsAccessUtility.hasAccessToCameraSettings(subscription)) {
            return ExitDestination.CAMERA_SETTINGS;
        }

        return ExitDestination.DASHBOARD;
    }
}
