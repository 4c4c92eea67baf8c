/*
 * Posts a camera-plan subscription for a list of camera uuids under one sid, then retries the
 * uuids that the server reports as failed. subscribe builds a uuid-to-plan map and enqueues the
 * call with this object as the Retrofit callback, so onResponse and onFailure share mAttemptNumber
 * with later subscribe calls. The result reaches the caller through OnCompleteCallback via
 * endEvent, and onFailure also posts a sticky CameraSubscriptionEvent. The attempt count is never
 * reset, so one instance tracks one run.
 */
package com.normetra.mobile.data.operations;

import android.content.Context;
import android.support.annotation.Nullable;

import com.normetra.mobile.bus_events.CameraSubscriptionEvent;
import com.normetra.mobile.data.model.SsCameraSubscriptionFailures;
import com.normetra.mobile.data.retrofit.NormeTraRestClient;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import trikita.log.Log;

public class CameraSubscriptionOperation implements Callback<SsCameraSubscriptionFailures> {
    private static final String TAG = "CameraSubscriptionOperation";
    private static final int MAX_ATTEMPTS = 3;
    private Context mContext;
    private final String mSid;
    private final String mPlanSku;
    /**
     * Counts the responses that listed failures; subscribe checks it against MAX_ATTEMPTS before
     * each send.
     */
    private int mAttemptNumber = 0;
    private final OnCompleteCallback mCallback;

    public interface OnCompleteCallback {
        void onComplete(boolean isSuccess);
    }

    public CameraSubscriptionOperation(Context mContext, String sid, String planSku, OnCompleteCallback callback) {
        this.mContext = mContext;
        this.mSid = sid;
        this.mPlanSku = planSku;
        this.mCallback = callback;
    }

    /**
     * trigger the subscription request for this objects given uuid list.
     * @param uuidList
     */
    public void subscribe(List<String> uuidList) {
        // Null or empty input returns without sending a request and without calling the callback.
        if (uuidList == null || uuidList.size() < 1) return;

        // Because the test is greater-than, up to four requests go out: the first at count 0, then
        // retries at 1, 2 and 3. If the fourth response still lists failures, the count becomes 4
        // and the run ends with false.
        if (mAttemptNumber > MAX_ATTEMPTS) {
            endEvent(false, null);
            return;
        }

        //Send the subscription request for the given uuids.
        Call<SsCameraSubscriptionFailures> call;
        call = NormeTraRestClient.getService().postSubscription(mSid, getCameraSubscriptionMap(uuidList, mPlanSku));
        call.enqueue(this);
    }

    /**
     * Every uuid maps to the same plan sku, and duplicate uuids collapse into one key.
     */
    private HashMap<String, Object> getCameraSubscriptionMap(List<String> uuidList, String planSku) {
        HashMap<String, Object> map = new HashMap<>();
        for (String uuid : uuidList) {
            map.put(uuid, planSku);
        }

        return map;
    }

    @Override
    public void onResponse(Call<SsCameraSubscriptionFailures> call, Response<SsCameraSubscriptionFailures> response) {
        if (response != null) {
            if (response.isSuccessful()) {
                String[] failures = response.body().getFailedUuids();
                if (failures.length > 0) {
                    mAttemptNumber++;
                    // Only the failed uuids are resent, copied into a mutable list.
                    List<String> failedList = new ArrayList<>(Arrays.asList(failures));
                    subscribe(failedList);
                } else {
                    //success!
                    endEvent(true, "Success after attempt number: " + String.valueOf(mAttemptNumber));
                }
            } else {
                //error on response.
                if (response.errorBody() != null) {
                    String msg = "error onResponse and unable to decode error body";
                    try {
                        // Reading the error body can throw IOException, in which case the default
                        // message is logged instead.
                        msg = "error body: " + response.errorBody().string();
                    } catch (IOException exception) {
                        //keep the default message
                    }
                    endEvent(false, msg);
                }
            }
        } else {
            endEvent(false, "response is null");
        }
    }

    private void endEvent(boolean success, @Nullable String error) {
        if (error != null) Log.e(TAG, error);
        mCallback.onComplete(success);
    }

    @Override
    public void onFailure(Call<SsCameraSubscriptionFailures> call, Throwable t) {
        Log.e(TAG, "onFailure", t);
        EventBus.getDefault().postSticky(new CameraSubscriptionEvent(false));
        endEvent(false, null);
    }
}
