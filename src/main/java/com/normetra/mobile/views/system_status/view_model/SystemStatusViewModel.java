/*
 * Holds the state behind a system status screen: the current site id, the user, that user's
 * subscription for the site, and the latest sensor list. setData must run first, because the other
 * methods read the sid, the user, the subscription and the repository it stores. A refresh runs as
 * a chain: the user is updated, the subscription is looked up again for the same sid, the sensors
 * are fetched, and then the FetchListener is told the result. getStatusForAllSensors combines the
 * stored sensors with the subscription's cameras into a SensorStatusModel.
 */
package com.normetra.mobile.views.system_status.view_model;

import android.text.TextUtils;

import androidx.lifecycle.ViewModel;

import com.normetra.mobile.data.model.SsSubscription;
import com.normetra.mobile.network.yodaservice.common.SsUser;
import com.normetra.mobile.models.SS3Sensor;
import com.normetra.mobile.models.network.responses.BackendErrorSS3;
import com.normetra.mobile.models.network.responses.SS3SensorsResponse;
import com.normetra.mobile.models.repositories.DevicesRepository;
import com.normetra.mobile.models.repositories.SsUserRepository;
import com.normetra.mobile.models.repositories.UserRepository;

import java.util.List;

public class SystemStatusViewModel extends ViewModel {

    /**
     * Null until setData supplies it, so the cache and fetch methods depend on setData being
     * called first.
     */
    private DevicesRepository mDevicesRepository;

    private String currentSid;
    private SsUser currentUser;
    private SsSubscription subscription;
    private List<SS3Sensor> ss3Sensors;



    /**
     * Uses the location name or first street line when it is non-empty; otherwise it falls back to
     * the second-line getter. For example, an empty first value returns the result of
     * getBlankOrStreet2ForSid.
     */
    public String getAddress() {
        return (TextUtils.isEmpty(currentUser.getLocationNameOrStreet1ForSid(currentSid))) ? currentUser.getBlankOrStreet2ForSid(currentSid) : currentUser.getLocationNameOrStreet1ForSid(currentSid);
    }

    /**
     * Returns true when there is no subscription or no location; otherwise it returns the system's
     * power-outage flag.
     */
    public boolean getBaseStationPowerOutage() {
        if (subscription != null && subscription.getLocation() != null) {
            return subscription.getLocation().getSystem().getPowerOutage();
        }
        return true;
    }

    public void setData(String currentSID, SsUser currentUser, DevicesRepository deviceRepository) {
        this.currentSid = currentSID;
        this.currentUser = currentUser;
        // The subscription is looked up on the user that was just passed in, for the sid set on
        // the line above.
        subscription = currentUser.getSubscriptionForSid(currentSid);
        mDevicesRepository = deviceRepository;
    }

    /**
     * Stores the caller's list reference as it is; no copy is made.
     */
    public void setSensors(List<SS3Sensor> ss3Sensors) {
        this.ss3Sensors = ss3Sensors;
    }

    public List<SS3Sensor> getSs3Sensors() {
        return ss3Sensors;
    }

    /**
     * Needs the sensors and a subscription that has a location. A new model is built on each call,
     * so lists from an earlier call never pile up.
     */
    public SensorStatusModel getStatusForAllSensors() {
        //Prepare the list models that will show the device triaging
        SensorStatusModel sensorStatus = new SensorStatusModel();
        sensorStatus.createStatusLists(ss3Sensors, subscription.getLocation().getSystem().getCameras());

        return sensorStatus;
    }

    /**
     * When this returns true, setCachedSensors can take the repository's list instead of a network
     * fetch.
     */
    public boolean isCacheValid() {
        return mDevicesRepository.isCacheValid();
    }

    public void setCachedSensors() {
        setSensors(mDevicesRepository.getSs3Sensors());
    }

    /**
     * The uid comes from the current subscription. If the user cannot be loaded, the listener gets
     * a null error because no backend error object exists at that step.
     */
    public void fetchUpdatedUserAndSensorData(final FetchListener listener) {
        //Get info from User
        SsUserRepository.getInstance().updateUser(String.valueOf(subscription.getUid()), new UserRepository.Listener() {
            @Override
            public void onUserAvailable(SsUser user) {
                setCurrentUserAndSubscription(user, listener);
            }

            @Override
            public void onUserUnavailable() {
                listener.onResultUnAvailable(null);
            }
        });
    }

    /**
     * The user and the subscription are replaced before the sensor fetch starts, so the fetch runs
     * only after a successful user update.
     */
    private void setCurrentUserAndSubscription(SsUser user, FetchListener listener) {
        currentUser = user;
        subscription = user.getSubscriptionForSid(currentSid);
        updateSensorInfo(listener);
    }

    private void updateSensorInfo(final FetchListener listener) {
        //Get info from all sensors
        mDevicesRepository.getSs3Sensors(currentSid, true, new DevicesRepository.Ss3SensorAvailabilityListener() {
            @Override
            public void onSS3SensorListAvailable(SS3SensorsResponse response) {
                // The sensors are stored before the listener is called, so a listener that reads
                // getSs3Sensors or getStatusForAllSensors sees the new list.
                setSensors(response.getSensors());
                listener.onResultAvailable();
            }

            @Override
            public void onSensorListUnAvailable(BackendErrorSS3 error) {
                listener.onResultUnAvailable(error);
            }
        });
    }

    /**
     * Each refresh path shown calls exactly one of these. The error is null when the user update
     * fails, and a backend error when the sensor fetch fails.
     */
    public interface FetchListener {
        void onResultAvailable();
        void onResultUnAvailable(BackendErrorSS3 error);
    }
}
