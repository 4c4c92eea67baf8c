/*
 * Wraps the test-and-name manager's enter and exit calls for the choose-device screen, turning its
 * callbacks into LiveData or view callbacks. setData must be called first, since every other
 * method uses the stored sid and manager.
 */
package com.normetra.mobile.views.device_settings_screens.device_install;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.normetra.mobile.models.network.responses.BackendErrorSS3;
import com.normetra.mobile.network.manager.add_device.TestAndNameManager;

public class DeviceInstallViewModel extends ViewModel {

    private TestAndNameManager mTestAndNameManager;
    private String mSid;
    /**
     * Error from the latest failed start; null after a success or while a request is pending.
     */
    private BackendErrorSS3 mTestAndNameErrorResponse;

    public void setData(String sid, TestAndNameManager testAndNameManager) {
        mSid = sid;
        mTestAndNameManager = testAndNameManager;
    }

    public LiveData<Boolean> initiateTestAndNameMode() {
        final MutableLiveData<Boolean> data = new MutableLiveData<>();
        // Cleared before each request, so a failure dialog sees only this attempt's error.
        mTestAndNameErrorResponse = null;

        mTestAndNameManager.initiateTestAndNameMode(mSid, new TestAndNameManager.InitiateListener() {
            @Override
            public void onTestAndNameModeInitiated() {
                data.setValue(true);
            }

            @Override
            public void onTestAndNameModeFail(BackendErrorSS3 ss3Error) {
                // Stored before false is set, so an observer reacting to false can already read
                // it.
                mTestAndNameErrorResponse = ss3Error;
                data.setValue(false);
            }
        });

        return data;
    }

    public LiveData<Boolean> exitTestAndNameMode() {
        MutableLiveData<Boolean> data = new MutableLiveData<>();
        // Only ever emits true, once the manager reports the exit done.
        mTestAndNameManager.exitTestAndNameMode(mSid, () -> data.setValue(true));
        return data;
    }

    public BackendErrorSS3 getTestAndNameErrorResponse() {
        return mTestAndNameErrorResponse;
    }

    public void onCloseClick(ChooseDeviceToSetupViewListener.View viewListener) {
        mTestAndNameManager.exitTestAndNameMode(mSid, viewListener::handleCloseClick);
    }

    public void onBackPressClick(ChooseDeviceToSetupViewListener.View viewListener) {
        mTestAndNameManager.exitTestAndNameMode(mSid, viewListener::handleBackPressClick);
    }
}
