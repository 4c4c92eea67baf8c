/*
 * Holds the subscription page URL and subscription id set by setData, a completion flag, and a
 * LiveData filled by a REST request for the current subscription. The fragment reads the URL to
 * load the page. Each getLatestSubscription call enqueues a new request, whose subscription, or
 * null on any error, is set on the one shared LiveData.
 */
package com.normetra.mobile.views.camera_settings_screens.web_camera_subscription;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.normetra.mobile.data.model.SsSubscription;
import com.normetra.mobile.data.retrofit.NormeTraRestClient;
import com.normetra.mobile.models.SubscriptionResponse;
import com.normetra.mobile.utils.UrlUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WebCameraSubscriptionViewModel extends ViewModel {

    /**
     * Null until setData is called.
     */
    private String webCameraSubscriptionUrl;

    /**
     * One instance is reused across fetches; LiveData hands a new observer the last value set,
     * which can come from an earlier fetch.
     */
    private MutableLiveData<SsSubscription> latestSubscription = new MutableLiveData<>();

    private boolean isSubscriptionCompleted;
    private String subscriptionSid;

    public void setData(String subscriptionSid){
        this.subscriptionSid = subscriptionSid;
        // Example: sid "abc" gives the base address followed by
        // "/#/subscribe-camera?sid=abc&app=android".
        this.webCameraSubscriptionUrl = UrlUtils.Urls.WEBAPP_BASE_IP + "/#/subscribe-camera?sid=" + subscriptionSid + "&app=android";
        // A new sid always starts out as not completed.
        this.isSubscriptionCompleted = false;
    }

    public String getUrl() {
        return webCameraSubscriptionUrl;
    }

    public void setSubscriptionCompleted(boolean subscriptionCompleted) {
        isSubscriptionCompleted = subscriptionCompleted;
    }

    public boolean isSubscriptionCompleted() {
        return isSubscriptionCompleted;
    }

    /**
     * Every call also starts a network fetch before returning the same LiveData.
     */
    public MutableLiveData<SsSubscription> getLatestSubscription() {
        refreshSubscription();
        return latestSubscription;
    }

    private void refreshSubscription() {
        NormeTraRestClient.getService().getSubscription(subscriptionSid).enqueue(new Callback<SubscriptionResponse>() {

            @Override
            public void onResponse(Call<SubscriptionResponse> call, Response<SubscriptionResponse> response) {
                // A non-2xx response, an empty body, or a body without a subscription all yield
                // null, the same as a network failure.
                if (response.isSuccessful() && response.body() != null && response.body().getSubscription() != null) {
                    latestSubscription.setValue(response.body().getSubscription());
                } else {
                    latestSubscription.setValue(null);
                }
            }

            @Override
            public void onFailure(Call<SubscriptionResponse> call, Throwable t) {
                latestSubscription.setValue(null);
            }
        });
    }

}
