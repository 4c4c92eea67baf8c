/*
 * Declares how to save sensor information for an account. The listener receives either success or
 * a failure, which may carry per-sensor failures, a backend error, or neither.
 */
package com.normetra.mobile.data.network.manager.add_device;

import com.normetra.mobile.network.yodaservice.requests.SS3SensorsPostBody;
import com.normetra.mobile.network.yodaservice.responses.BackendErrorSS3;
import com.normetra.mobile.network.yodaservice.responses.SS3SensorFailure;

import java.util.List;

public interface UpdateDeviceInfoManager {
  void saveDeviceInfo(String accountSid, SS3SensorsPostBody params, SaveListener listener);

  interface SaveListener {
    void onSaveSuccessful();

    void onSaveFailed(List<SS3SensorFailure> failures, BackendErrorSS3 backendErrorSS3);
  }

}
