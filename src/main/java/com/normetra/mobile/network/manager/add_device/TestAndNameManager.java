/*
 * Defines the asynchronous contract for entering and leaving a location's test-and-name mode, with
 * listeners that report start success or a backend error, and exit completion.
 */
package com.normetra.mobile.network.manager.add_device;

import com.normetra.mobile.models.network.responses.BackendErrorSS3;

public interface TestAndNameManager {
    void initiateTestAndNameMode(String locationId, InitiateListener initiateListener);

    void exitTestAndNameMode(String locationId, ExitListener exitListener);

    interface InitiateListener {
        void onTestAndNameModeInitiated();

        void onTestAndNameModeFail(BackendErrorSS3 backendError);
    }

    interface ExitListener {
        void onExitResponseReceived();
    }
}
