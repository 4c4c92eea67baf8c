/*
 * Declares asynchronous location creation from three strings, reporting the new location id or a
 * backend error object, which can be null, to a listener.
 */
package com.normetra.mobile.network.manager.create_location;

import com.normetra.mobile.models.network.responses.BackendErrorSS3;

public interface CreateLocationManager {

    void createNewLocation(String addressLine1, String masterPinSize, String masterPin, Listener listener);

    interface Listener {
        void onLocationCreated(String locationId);

        void onFailure(BackendErrorSS3 error);
    }
}
